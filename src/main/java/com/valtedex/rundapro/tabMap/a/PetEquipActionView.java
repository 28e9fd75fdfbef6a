package com.valtedex.rundapro.tabMap.a;

import com.valtedex.rundapro.base.PageView;

/**
 * - 与界面进行交互
 */

public interface PetEquipActionView extends PageView {
    /**
     * 导航到指定设备位置
     */
    void navigateToEquip(String equipId);

    /**
     * 显示设备详情
     */
    void showEquipDetail(String equipModel);
}
