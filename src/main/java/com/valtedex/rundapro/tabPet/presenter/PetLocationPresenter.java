/*
 * Serves two position queries for PetInfoView. loadPetLocation asks for every device of a user
 * through PetLocationCallback. loadEquipPosition asks for one device and hands index i to
 * PetLocationByIndexCallback, so the answer lands on that row.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.PetInfoView;
import com.valtedex.rundapro.tabPet.model.PetService;

import java.util.HashMap;
import java.util.Map;

public class PetLocationPresenter extends BasePresenter<PetInfoView> {

    /**
     * 查询宠物所有设备的状态
     * @param userId
     */


    public void loadPetLocation(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        PetService.getInstance().getPetInfoPosition(map,
                new PetLocationCallback(this));
    }

    /**
     * 查询宠物设备状态
     * @param equipId
     * @param userId
     * @param i
     */
    public void loadEquipPosition(String userId, String equipId, final int i) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("equipId", equipId);
        // i is not sent to the server; it travels only inside the callback.
        PetService.getInstance().getTestResult(map, new PetLocationByIndexCallback(this, i));
    }
}
