package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.AlertView;

/**
 * Adds nothing to BasePresenter. It only binds the presenter to the AlertView type.
 */
public class PetSettingPresenter extends BasePresenter<AlertView> {

}
