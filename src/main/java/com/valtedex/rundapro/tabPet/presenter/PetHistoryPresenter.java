/*
 * Presenter for TrackListView that adds nothing to BasePresenter.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.TrackListView;

public class PetHistoryPresenter extends BasePresenter<TrackListView> {
}
