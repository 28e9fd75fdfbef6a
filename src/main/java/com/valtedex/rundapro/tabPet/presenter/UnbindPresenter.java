/*
 * Asks the server to unbind one device, sending equipId with type "1". UnbindCallback turns the
 * reply into StatusView updates.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.StatusView;
import com.valtedex.rundapro.tabPet.model.PetService;

import java.util.HashMap;
import java.util.Map;

public class UnbindPresenter extends BasePresenter<StatusView> {
    public void unbindDevice(String equipId) {

        Map<String ,String> params = new HashMap<String ,String >();
        params.put("equipId", equipId);
        // Sent as the string "1", since the map holds only strings.
        params.put("type", "1");
        PetService.getInstance().getTestResultFourth(params,
                new UnbindCallback(this));
    }
}
