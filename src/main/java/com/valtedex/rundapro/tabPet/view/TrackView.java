/*
 * Callbacks that deliver a pet's track points as a PetPositionBean, plus error, toast and failure
 * messages as strings.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPet.Entity.PetPositionBean;

public interface TrackView extends PageView {
    public void showPositions(PetPositionBean petPositionBean);
    public void showError(String str);
    public void showToast(String str);
    public void showFailure(String str);
}
