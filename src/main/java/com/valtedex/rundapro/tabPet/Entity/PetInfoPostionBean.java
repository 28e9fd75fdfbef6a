package com.valtedex.rundapro.tabPet.Entity;

import com.valtedex.rundapro.base.BaseBean;

/**
 * The user's pets with their devices' last fixes (general_getPetInfoPostion).
 */
public class PetInfoPostionBean extends BaseBean {
}
