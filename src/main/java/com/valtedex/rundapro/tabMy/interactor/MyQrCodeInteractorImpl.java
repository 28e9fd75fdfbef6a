/*
 * Fills a QR card from the current user's account and can render a QR code with a logo in its
 * centre. getQrcodeData reads the user id from preferences under two keys, asks the account
 * endpoint, then passes the name, followed by the head URL and id, to the listener. createCode
 * stands apart: it scales a bitmap to a 120-pixel square, encodes the text as a 900 by 900 matrix,
 * and pastes the logo over the middle.
 */
package com.valtedex.rundapro.tabMy.interactor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.HashMap;
import java.util.Hashtable;

public class MyQrCodeInteractorImpl implements MyQrCodeInteractor {

    private static final int IMAGE_HALFWIDTH = 60;//二维码中小图片的宽度/高度的一半
    @Override
    public void getQrcodeData(final onQrCodeListener loadDataListener) {
        final String currentUserId = SPUtils.getString(PetApplication.getContext(), "userId", "");
        // the old client's log-in (activity.LoginActivity) keeps its user under "userid"
        final String userId = !TextUtils.isEmpty(currentUserId) ? currentUserId
                : SPUtils.getString(PetApplication.getContext(), "userid", "");
        // If neither key holds an id, no request is made and no callback fires.
        if (!TextUtils.isEmpty(userId)) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            MyFragmentAPI.getDefult().accountData(params, new HttpCallback<UserInfoBean>() {
                @Override
                public void completed(UserInfoBean userAccountBean) {
                    // Of the listener's methods, only setQrCodeName and setQrCodeImage are called,
                    // in that order. A failed request shows a toast instead of calling the
                    // listener.
                    if (userAccountBean != null) {

                        UserInfoBean.UserAccount userInfo = userAccountBean.getUserInfo();
                        String headUrl = userInfo.headUrl;

                        String userName = userInfo.userName;
                        loadDataListener.setQrCodeName(userName);
                        loadDataListener.setQrCodeImage(headUrl, userId);
                    }
                }

                @Override
                public void failure(Throwable e) {
                    ToastUtil.showStringToast("网络访问失败");
                }
            });
        }
    }

    /**
     * 生成带图二维码
     */
    public Bitmap createCode(String str, Bitmap b, BarcodeFormat format) throws WriterException {
        //设置logo
        Matrix m = new Matrix();
        // The scale factors bring the logo to 2 * IMAGE_HALFWIDTH, which is 120 pixels, on each
        // side. For example, a 240 by 60 bitmap gets sx 0.5 and sy 2.
        float sx = (float) 2 * IMAGE_HALFWIDTH / b.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / b.getHeight();
        m.setScale(sx, sy);//设置缩放信息
        //将logo图片按martix设置的信息缩放
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Width and height are read back from the matrix below rather than assumed to be 900, so
        // the merge follows whatever size the writer returns.
        BitMatrix matrix = writer.encode(str, format, 900, 900, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //开始做图像合并
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The bounds are strict. For a 900-wide matrix, halfW is 450, so x runs from 391
                // to 509, and the logo is sampled at x - 390, which covers logo columns 1 to 119.
                if (x > halfW - IMAGE_HALFWIDTH
                        && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = b.getPixel(x - halfW + IMAGE_HALFWIDTH, y
                            - halfH + IMAGE_HALFWIDTH);

                } else {
                    // Set modules become opaque black. Every other pixel outside the logo keeps 0,
                    // which is fully transparent in ARGB_8888.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because pixels holds whole rows back to back, indexed as y *
        // width + x.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
