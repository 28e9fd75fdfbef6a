/*
 * Maps a track reply to one of four view outcomes. Status 200 with tracks calls showPositions.
 * Status 200 with an empty list shows have_not_track through showError. Status 200 with a null
 * body shows request_error through showFailure. Any other status shows server_error. A network
 * failure shows net_error as a toast.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPet.Entity.PetPositionBean;

class TrackCallback implements ResultCallback {

    final PetTrackPresenter presenter;

    TrackCallback(PetTrackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object result, int statuCode, String message) {
            showTrack((PetPositionBean) result, statuCode, message);
        }

    public void showTrack(PetPositionBean result, int statuCode, String message) {
        if (statuCode == 200) {
            if (result != null) {
                // Example: status 200 with zero tracks goes to showError, not showFailure, so the
                // view can present "no track" differently from a failed request.
                if (result.tracklists.size() > 0) {
                    presenter.getUI().showPositions(result);
                } else {
                   presenter.getUI().showError(GlobalChatManager.getInstance().getString2(R.string.have_not_track));
                }
            } else {
                presenter.getUI().showFailure(GlobalChatManager.getInstance().getString2(R.string.request_error));
            }
        } else {
            presenter.getUI().showFailure(GlobalChatManager.getInstance().getString2(R.string.server_error));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        presenter.getUI().showToast(GlobalChatManager.getInstance().getString2(R.string.net_error));
    }

}
