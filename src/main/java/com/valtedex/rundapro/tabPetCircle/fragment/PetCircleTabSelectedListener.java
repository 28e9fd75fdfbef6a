/*
 * Reacts to tab changes in the pet circle fragment by closing an open drag view and then telling
 * the mode presenter which tab position is now selected. Unselect and reselect do nothing.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.support.design.widget.TabLayout;

import com.valtedex.rundapro.tabPetCircle.camera.ModePresenter;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.DragView;

class PetCircleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final PetCricleFragment petCircleFragment;

    PetCircleTabSelectedListener(PetCricleFragment fragment){
        this.petCircleFragment=fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a drag view whose status is Open is closed; any other status is left as it is.
        if (petCircleFragment.dragView.getStatus() == DragView.Status.Open) {
            petCircleFragment.dragView.close();
        }
        // The tab index itself is passed as the mode, so the tabs' order in the layout decides
        // which mode each tab selects.
        if (petCircleFragment.getPresenter() != null) {
            ((ModePresenter) petCircleFragment.getPresenter()).onModeChanged(tab.getPosition());
        }
        Logger.i(PetCricleFragment.TAG, tab.getPosition() + "");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
