/*
 * Display contract for the pet map screen: callers move the map to a pet using double coordinates,
 * show pet positions and info, the equipment list, one device's details with longitude and
 * latitude passed as strings, and plain text messages.
 */
package com.valtedex.rundapro.tabMap.a;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabMap.bean.PetEquipInfo;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;

import java.util.List;

/**
 * - 与界面进行交互
 */

public interface PetMapView extends PageView {

    /**
     * 移动到指定位置
     */
    void moveToPet(PetInfoPostionBean.PetInfos infos,double longitude,double latitude);
    /**
     * 显示位置坐标
     */
    void showPetPosition(PetInfoPostionBean position);

    void showMessage(String message);

    /**
     * 显示设备信息
     */
    void showEquipList(List<PetEquipInfo.PetEquipInfoBean> equipInfoBeanList);
    /**
     * 显示宠物设备信息
     */
    void showEquipInfo(PetEquipInfo equipInfoBean,String lng,String lat);

    void showPetInfo(PetInfoPostionBean.PetInfos infos);
}
