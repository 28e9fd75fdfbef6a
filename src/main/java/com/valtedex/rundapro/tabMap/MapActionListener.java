/*
 * Answers the three choices of a DialogHelper hint dialog opened from MapFragment: bind a device,
 * buy one, or switch to the stroll tab. Each choice is logged under MapFragment's tag after it
 * acts.
 */
package com.valtedex.rundapro.tabMap;

import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.activity.WebsitekActivity;
import com.valtedex.rundapro.tabPet.AddEquipmentActivity;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.DialogHelper;

class MapActionListener implements DialogHelper.HintDialogListener {

    final MapFragment mapFragment;

    MapActionListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * 跳转到关联设备界面
     */
    @Override
    public void onBoundEquipment() {
        // Opens the device-binding screen from the fragment's host activity, passing null as the
        // second argument.
        AddEquipmentActivity.start4(mapFragment.getActivity(), null);
        Logger.i(MapFragment.TAG, "绑定设备");
    }

    /*
     * 跳转到购买设备界面
     * */
    @Override
    public void onBuyEquipment() {
        WebsitekActivity.lunch(mapFragment.getActivity());
        Logger.i(MapFragment.TAG, "购买设备");
    }

    /*
     * 跳转到萌宠圈
     * */
    @Override
    public void onStroll() {
        // The cast requires MapFragment to be hosted by MainActivity. Index 1 goes to both
        // showPosition and the bottom bar so the shown page and the selected tab stay in step.
        MainActivity main = ((MainActivity) mapFragment.getActivity());
        main.showPosition(1);
        main.getBottomBar().selectTab(1);
        Logger.i(MapFragment.TAG, "跳转萌宠圈");
    }

}
