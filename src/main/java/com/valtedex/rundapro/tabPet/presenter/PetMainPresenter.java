package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.MotionView;

/**
 * Adds nothing to BasePresenter. It only binds the presenter to the MotionView type.
 */
public class PetMainPresenter extends BasePresenter<MotionView> {
}
