/*
 * Sends three fence requests on behalf of FenceView, each paired with its own callback.
 * loadSafeZones lists the zones of a device. updateSafeZoneType sets a zone's type. loadZoneDetail
 * fetches one zone and remembers the list position it belongs to.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.FenceView;
import com.valtedex.rundapro.tabPet.model.PetService;

import java.util.HashMap;

public class SafeZonePresenter extends BasePresenter<FenceView> {

    /**
     * 加载安全区
     * @param userId
     * @param equipId
     */
    public void loadSafeZones(String userId, String equipId) {

        // Both ids are sent as strings, and the reply is handled by SafeZoneListCallback.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("equipId", equipId);
        PetService.getInstance().getSafeZoneList( params, new SafeZoneListCallback(this));
    }

    /**
     * 设置当前电子围栏
     * @param equipId
     * @param zoneId
     * @param type
     * @param userId
     */
    public void updateSafeZoneType(String equipId, String userId, String zoneId, int type) {

        // The map holds Object values because type is sent as an int while the ids are strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("zoneId", zoneId);
        params.put("type", type);
        params.put("equipId", equipId);
        PetService.getInstance().getTestResultObjectSecond( params,
                new SafeZoneUpdateCallback(this));
    }


    /**
     * 电子围栏详情
     * @param zoneId
     * @param position
     */
    public void loadZoneDetail(String zoneId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        // Only zoneId is sent; position stays in SafeZoneDetailCallback so the reply can name its
        // row.
        map.put("zoneId", zoneId);
        PetService.getInstance().getTestResultThird(
                map, new SafeZoneDetailCallback(this, position));

    }


}
