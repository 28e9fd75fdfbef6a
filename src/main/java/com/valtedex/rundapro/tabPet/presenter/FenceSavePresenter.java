package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.RemindView;
import com.valtedex.rundapro.tabPet.model.PetService;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class FenceSavePresenter extends BasePresenter<RemindView> {

    /**
     * Kept in a field across calls. Only saveFence writes it.
     */
    private String zone_name;

    /**
     * 增加一个安全区
     * @param userId 用户id
     * @param name 安全区名称
     * @param latitude  安全区y坐标
     * @param longitude  安全区 x坐标
     * @param radius  半径
     * @param equipId  设备ID
     */
    public void saveFence(String userId ,String name, double latitude, double longitude,int radius ,String equipId) {
        try {
            // Encodes with the platform default charset and decodes the bytes as UTF-8. A null
            // name throws NullPointerException here.
            zone_name = new String(name.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        // Object-valued map, so latitude and longitude are sent as Double and radius and type as
        // Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("zoneName", zone_name);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("radius", radius);
        params.put("equipId", equipId);
        // Type is always 1 for both creating and updating a zone.
        params.put("type", 1);
        PetService.getInstance().getTestResultObject(params,
                new FenceSaveCallback(this));
    }

    /**
     *  修改一个安全区
     * @param userId 用户id
     * @param name 安全区名称
     * @param latitude  安全区y坐标
     * @param longitude  安全区 x坐标
     * @param radius  半径
     * @param equipId  设备ID
     * @param zoneId 电子栅栏ID
     */
    public void updateFence(String userId ,String name, double latitude, double longitude,int radius ,String equipId,String zoneId) {
        // The name is sent exactly as given, without the re-encoding that saveFence applies.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("zoneName", name);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("radius", radius);
        params.put("equipId", equipId);
        params.put("zoneId", zoneId);
        params.put("type", 1);
        PetService.getInstance().getTestResultObjectAlt(params,
                new FenceUpdateCallback(this));
    }

}
