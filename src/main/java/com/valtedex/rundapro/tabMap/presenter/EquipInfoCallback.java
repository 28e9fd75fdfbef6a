/*
 * Handles the equipment-info reply for MapPresenter.refreshEquipPosition, the request each polling
 * tick sends. On status 200 with a body it logs the equipment list and passes it to the view. Any
 * other status shows a server-error message and a transport failure a network-error message, both
 * only while the view is alive.
 */
package com.valtedex.rundapro.tabMap.presenter;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabMap.bean.PetEquipInfo;
import com.valtedex.rundapro.utils.Logger;

/**
 * Used by the polled refresh and shows the result through showEquipList.
 */
class EquipInfoCallback extends HttpCallback {

   final MapPresenter presenter;

   EquipInfoCallback(MapPresenter presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void completed(Object result) {
      handleEquipInfo((PetEquipInfo) result);
   }

   public void handleEquipInfo(PetEquipInfo result) {
      if (httpCode == 200) {
         if (result != null) {
            // getPetEquipInfo() is dereferenced here for the log, so a 200 body must carry that
            // list.
            Logger.i(MapPresenter.TAG, "response:"+result.getPetEquipInfo().toString());
            presenter.getUI().showEquipList(result.getPetEquipInfo());
         }
      } else {
         // server return error
         if (presenter.isUIAlive()) {
            presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.server_error));
         }
      }
   }

   @Override
   public void failure(Throwable e) {
      if (presenter.isUIAlive()) {
         presenter.getUI().showMessage(GlobalChatManager.getInstance().getString2(R.string.net_error));
      }
   }

}
