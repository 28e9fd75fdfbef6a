/*
 * Drives the pet map screen: it loads the user's pets, centres the map on a pet, opens external
 * navigation and polls one device's position. A java.util.Timer runs PollTask every 10 seconds.
 * PollTask posts a message to RefreshHandler, which calls refreshEquipPosition on the handler's
 * thread. UI pause and resume clear and set looping, which each tick checks, and equipId holds the
 * selected device that onEquipSelected compares against.
 */
package com.valtedex.rundapro.tabMap.presenter;

import android.content.Context;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabMap.a.PetMapView;
import com.valtedex.rundapro.tabMap.api.MapApi;
import com.valtedex.rundapro.tabMap.b.MapUtils;
import com.valtedex.rundapro.tabPet.AddEquipmentActivity;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.model.PetService;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MapPresenter extends BasePresenter<PetMapView> {
    public static final String TAG = MapPresenter.class.getSimpleName();

    private PollTask pollTask;
    /**
     * Nulled after cancel because a cancelled Timer cannot schedule again; startPolling then
     * creates a new one.
     */
    private Timer timer;
    private static final int MSG_REFRESH = 1;

    /**
     * Set by the first showPosition call with a bean and by onEquipSelected. onEquipSelected calls
     * equals on it, so showPosition must run first.
     */
    private String equipId;

    private boolean initialized = false;

    /**
     * Read by PollTask on the timer thread. A false value on a tick ends polling rather than
     * skipping that tick.
     */
    public boolean looping;

    int loopCount = 1;
    RefreshHandler handler = null;


    /**
     * The reply goes to PetListCallback, which hands the pet list to showPetPosition.
     */
    public void loadPetsByUser(String userId, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        PetService.getInstance().getPetInfoPosition(params, new PetListCallback(this));
    }


    /**
     * Uses the userId stored in SPUtils. If it or equId is empty, no request is made and the view
     * is not told.
     */
    public void refreshEquipPosition(String equId) {
        String userId = SPUtils.getString(getContext(), "userId", null);
        Logger.i(TAG, "userId:" + userId);
        Logger.i(TAG, "equId:" + equId);
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(equId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("equipId", equId);
            MapApi.getInstance().
                    fetchPetEquip(map, new EquipInfoCallback(this));
        }
    }

    final boolean isUIAlive() {
        return getUI() != null && !getUI().isDestoryed();
    }

    public void showPosition(PetInfoPostionBean.PetInfos bean) {
        if (bean != null) {
            // Only the first non-null bean fixes equipId; later beans move the map but leave
            // equipId unchanged.
            if (!initialized) {
                equipId = bean.getEquipId();
                initialized = true;
            }
            Logger.i(TAG, "设备ID：" + bean.getEquipId());
            String currentLatNew = bean.getLatitude();
            String currentLngNew = bean.getLongitude();
            if (StringUtils.isNotEmpty(currentLatNew) && StringUtils.isNotEmpty(currentLngNew)
                    ) {
                // The strings are parsed as decimal degrees, e.g. "30.25" gives 30.25; a
                // non-numeric value throws NumberFormatException.
                double currentLat2 = Double.parseDouble(currentLatNew);
                double currentLng2 = Double.parseDouble(currentLngNew);
                if (isUIAlive())
                    getUI().moveToPet(bean, currentLat2, currentLng2);
            }
        }
    }

    public void startPolling(String equipId) {
        if (timer == null) {
            timer = new Timer();
        }
        // Only one device is polled: a task left from an earlier call is cancelled first.
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTask = new PollTask(equipId);
        // The handler binds to the Looper of the thread that first calls startPolling, so that
        // thread must have one; refreshes then run on it.
        if (handler == null) {
            handler = new RefreshHandler();
        }
        if (timer != null && pollTask != null) {
            timer.schedule(pollTask, 10000, 10000);
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message rather than making the request.
     * Once looping is false it stops polling for good; resuming the screen does not restart it,
     * and startPolling must be called again.
     */
    private class PollTask extends TimerTask {

        private final String id;

        public PollTask(String id) {
            this.id = id;
        }

        @Override
        public void run() {
            if (looping) {
                Logger.i(TAG, "开始轮询................");
                Message message = new Message();
                message.obj = id;
                message.what = MSG_REFRESH;
                handler.sendMessage(message);
                Logger.i(TAG, "============" + (loopCount++));
            } else {
                stopPolling();
            }
        }
    }

    class RefreshHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    String equipId = (String) msg.obj;
                    refreshEquipPosition(equipId);
                    break;
            }
        }
    }

    public void openMapNavigation(Context context, PetInfoPostionBean.PetInfos bean) {
        // Navigation works only when the app with this package id is installed; otherwise the view
        // shows an install prompt.
        boolean appInstalled = MapUtils.isAppInstalled(context, "com.autonavi.minimap");
        if (appInstalled) {
            if (StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())) {
                MapUtils.navigateToPoint(context, new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())));
            }
        } else {
            if (isUIAlive()) {
                getUI().showMessage("请安装高德地图,再进行导航");
            }
        }
    }

    /**
     * 当宠物设备选中属
     *
     * @param equipId 设备ID
     * @param userId  用户ID
     */
    public void onEquipSelected(String equipId, String userId, PetInfoPostionBean.PetInfos bean) {

        Logger.i(TAG, "equipId:" + equipId + "---userID:" + userId);
        Logger.i(TAG, "==========每次选中的ID" + equipId);
        // Switching to another device stops the current polling; restarting polling for the new id
        // is left to the caller.
        if (!this.equipId.equals(equipId)) {
            this.equipId = equipId;
            stopPolling();
        }

        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(equipId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("equipId", equipId);
            MapApi.getInstance().
                    fetchPetEquip(map, new EquipRefreshCallback(this));
        }


    }

    /**
     * 展现与之对应的宠物位置
     */
    public void showMatchingPet(PetInfoPostionBean petInfoPostionBean, PetInfoPostionBean.PetInfos petInfos) {
        // Scans every pet and shows each one whose equipId matches the given pet, so duplicate ids
        // are each shown in turn.
        if (petInfoPostionBean != null && petInfoPostionBean.petInfos.size() > 0) {
            if (petInfos != null) {
                for (int i = 0; i < petInfoPostionBean.petInfos.size(); i++) {
                    if (petInfoPostionBean.petInfos.get(i).getEquipId().equals(petInfos.getEquipId())) {
                        Logger.i(TAG, "id一致.....");
                        if (isUIAlive()) {
                            getUI().showPetInfo(petInfoPostionBean.petInfos.get(i));
                        }
                    }
                }
            }
        }
    }

    public void openAddEquipment() {
        AddEquipmentActivity.start4(getContext(), null);
    }

    @Override
    public void onUIPause() {
        super.onUIPause();
        // Polling keeps its schedule; the next tick, up to 10 seconds later, sees false and stops
        // it.
        looping = false;
    }

    @Override
    public void onUIResume() {
        super.onUIResume();
        Logger.i(TAG, "isLoop:" + looping);
        looping = true;
    }

    @Override
    public void onUIDestory() {
        super.onUIDestory();
        stopPolling();
    }

    /**
     * Cancels the timer and task, then removes any queued MSG_REFRESH so no refresh fires after
     * stopping. It is called from the UI and also from PollTask on the timer thread.
     */
    public void stopPolling() {
        Logger.i(TAG, "停止轮询...............");
        loopCount = 1;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        if (handler != null)
            handler.removeMessages(MSG_REFRESH);
    }
}
