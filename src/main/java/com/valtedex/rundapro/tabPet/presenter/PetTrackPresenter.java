/*
 * Requests a device's track over a time range, and TrackCallback chooses what the TrackView shows.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.TrackView;
import com.valtedex.rundapro.tabPet.model.PetService;

import java.util.HashMap;

public class PetTrackPresenter extends BasePresenter<TrackView> {
    public void loadTrack(String equipId, String userId, String sailTime, String endtime){

        HashMap<String, String> params = new HashMap<>();
        params.put("equipId", equipId);
        params.put("userId", userId);
        // The argument names differ from the keys sent: sailTime becomes beginDate and endtime
        // becomes endDate.
        params.put("beginDate", sailTime);
        params.put("endDate", endtime);
        PetService.getInstance().getPetPosition(params, new TrackCallback(this));
    }
}
