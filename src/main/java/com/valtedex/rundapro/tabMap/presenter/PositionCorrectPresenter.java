/*
 * Sends a user's position correction for a device. The old coordinates arrive as strings and the
 * new point as a LatLng, and all four values go to the server with the equipId through
 * MapApi.submitCorrection. CorrectCallback then reports the outcome to the view and, on success,
 * opens the device.
 */
package com.valtedex.rundapro.tabMap.presenter;

import com.amap.api.maps.model.LatLng;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabMap.a.PetEquipActionView;
import com.valtedex.rundapro.tabMap.api.MapApi;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.StringUtils;

import java.util.HashMap;

/**
 * 位置纠错Presenter
 */
public class PositionCorrectPresenter extends BasePresenter<PetEquipActionView> {
    public static final String TAG = PositionCorrectPresenter.class.getSimpleName();

    public void onPositionCorrect(String oldLatitute, String oldLongitude, final LatLng newlatLng, final String equipId) {


        // Only a null old latitude or a null new point returns early here; the other values are
        // checked for emptiness below.
        if (oldLatitute == null || newlatLng == null)
            return;
        // String.valueOf(double) never yields an empty string, e.g. 30.25 gives "30.25". So in
        // practice only the old coordinates decide whether the request is sent.
        String newLatitute = String.valueOf(newlatLng.latitude);
        String newLongitude = String.valueOf(newlatLng.longitude);

        Logger.i(TAG, "oldLat:" + oldLatitute + "---oldLong" + oldLongitude);
        Logger.i(TAG, "newLat:" + newLatitute + "---newLat" + newLongitude);
        Logger.i(TAG, "equipId:" + equipId);
        if (StringUtils.isNotEmpty(oldLatitute)
                && StringUtils.isNotEmpty(oldLongitude)
                && StringUtils.isNotEmpty(newLatitute)
                && StringUtils.isNotEmpty(newLongitude)) {
            postCorrection(oldLatitute, oldLongitude, newLatitute, newLongitude, equipId);
        }
    }

    /**
     * 提交纠错信息
     *
     * @param errorLatitude  错误的坐标
     * @param rightLatitude  正确的坐标
     * @param equipId        设备ID
     */
    private void postCorrection(String errorLatitude, String errorLongitude, String rightLatitude, String rightLongitude, String equipId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("errorLatitude", errorLatitude);
        map.put("errorLongitude", errorLongitude);
        map.put("rightLatitude", rightLatitude);
        map.put("rightLongitude", rightLongitude);
        map.put("equipId", equipId);
        MapApi.getInstance().
                submitCorrection(map, new CorrectCallback(this, equipId));
    }

    /**
     * Read by CorrectCallback before each view call.
     */
    final boolean isUIAlive() {
        return getUI() != null && !getUI().isDestoryed();
    }


}
