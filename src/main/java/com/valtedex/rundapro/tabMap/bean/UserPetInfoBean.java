/*
 * Carries a user's pet count and pet list, reusing PetInfos from the pet tab entities.
 */
package com.valtedex.rundapro.tabMap.bean;

import com.valtedex.rundapro.base.BaseBean;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean.PetInfos;

import java.util.List;

/**
 * 用户所拥有的宠物
 */

public class UserPetInfoBean extends BaseBean {

    /**
     * Stored separately from petInfos; setting the list does not update this count.
     */
    private int petCount;
    private List<PetInfos> petInfos;

    public int getPetCount() {
        return petCount;
    }

    public void setPetCount(int petCount) {
        this.petCount = petCount;
    }

    public List<PetInfos> getPetInfos() {
        return petInfos;
    }

    public void setPetInfos(List<PetInfos> petInfos) {
        this.petInfos = petInfos;
    }
}
