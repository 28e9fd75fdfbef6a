/*
 * One callback that hands a PetHealthBean to the implementing screen for display.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPet.model.PetHealthBean;

/**
 * 宠物运动健康界面
 */
public interface HealthView extends PageView {

    public void showHealth(PetHealthBean petHealthBean);
}
