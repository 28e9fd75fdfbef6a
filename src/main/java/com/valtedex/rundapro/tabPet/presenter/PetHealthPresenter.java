/*
 * Requests vital signs for one device. The three arguments go out as string parameters, and
 * PetHealthCallback delivers the parsed bean to the HealthView.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.HealthView;
import com.valtedex.rundapro.tabPet.model.PetService;

import java.util.HashMap;

public class PetHealthPresenter extends BasePresenter<HealthView> {

    /**
     * 加载宠物生命体征
     * @param userId
     * @param equipId
     * @param type
     */
    public void loadHealthInfo(String userId, String equipId, String type) {
        // All values are strings, and type is passed through as given.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("equipId", equipId);
        map.put("type", type);
        PetService.getInstance().getObjectResult(map, new PetHealthCallback(this));
    }
}
