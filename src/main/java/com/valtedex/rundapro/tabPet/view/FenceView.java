/*
 * Callbacks for a safe-zone screen. They deliver the zone list, a plain request result, and delete
 * or toggle results paired with an item number.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.model.SafeZoneListBean;

import java.util.List;

public interface FenceView  extends PageView{
    public void showSafeZones(List<SafeZoneListBean.SafeZoneList> safeZoneList);
    public void onTestResult(Testbean testbean);
    //删除和主动开关返回结果
    public void onFenceResult(Testbean testbean,int item);
}
