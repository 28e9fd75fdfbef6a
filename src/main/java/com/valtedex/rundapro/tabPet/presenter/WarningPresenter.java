/*
 * Loads and handles warnings for AlarmListView, pairing each PetService call with its own
 * callback. Both requests read userId from shared preferences, defaulting to an empty string when
 * none is stored.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPet.view.AlarmListView;
import com.valtedex.rundapro.tabPet.model.PetService;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.HashMap;

public class WarningPresenter extends BasePresenter<AlarmListView> {

    /**
     * 加载警告列表
     * @param equipId
     */
    public void loadWarnings(String equipId) {
        // Read on every call, so a different stored userId is used from the next request on.
        String userId = SPUtils.getString(PetApplication.getContext(), "userId", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("equipId", equipId);
        PetService.getInstance().getWarningList(map,
                new WarningLoadCallback(this));

    }

    /**
     * 处理警告
     * @param id
     */
    public void removeWarning(String id) {
        // Same lookup as in loadWarnings, so both requests always carry the same user.
        String userId = SPUtils.getString(PetApplication.getContext(), "userId", "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("equipId", id);
        PetService.getInstance().getTestResultAlt(map,
                new WarningRemoveCallback(this));
    }
}
