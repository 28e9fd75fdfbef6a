/*
 * Takes a photo with the camera, crops it, saves it as a JPEG, shows it in the settings fragment's
 * image view and uploads it as the user's background. initView starts the camera, so the whole
 * flow runs through onActivityResult. Camera result 5001 or gallery result 5002 leads to a crop,
 * and crop result 5 holds the bitmap. The upload runs on a new thread that keeps going after the
 * activity finishes. EventBus registration lasts only from onResume to onPause.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.fragment.SettingMineFragment;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.url.StorageCatalogue;
import com.valtedex.rundapro.utils.BitMapUtil;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.ImageUtilstwo;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.StorageCataloguetwo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CameraeActivity extends BaseAcitivity {
    private LinearLayout linear;
    private Bitmap mphoto;
    private Button btn;
    /**
     * Written from the upload thread with the server's "result" field.
     */
    private String mresult; // 接收上传服务器是否成功
    private String tag = "ivvi";
    private File file;
    /**
     * Shared-preference key set to false after a new background is chosen.
     */
    private String ISBACKGROUND = "isbackground";
    /**
     * Resolved in initData: "userid" if it is non-empty, otherwise "temporaryuserid". It is sent
     * as the upload's userId.
     */
    private String muser;

    @Override
    public int getLayoutResID() {
        return R.layout.camera;
    }

    @Override
    public void initView() {
        linear = (LinearLayout) findViewById(R.id.linear);
        // Launches the camera straight from initView; its result arrives in onActivityResult as
        // request 5001.
        ImageUtilstwo.openCameraImage(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
        if (!TextUtils.isEmpty(userid)) {
            muser = userid;
        } else {
            muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen and returns false instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Greenrobot EventBus 2 rejects registering an object that has no onEvent methods. This empty
     * subscriber lets the onResume registration go through.
     */
    public void onEventMainThread(ResponseInfo responseInfo) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // finish() does not stop this method, so the switch below still runs. Each branch that
        // reads data first checks it for null.
        if (resultCode == Activity.RESULT_CANCELED && data == null) {

            finish();

        }
        switch (requestCode) {
            // Crop result: the cropped Bitmap is carried in the "data" extra.
            case 5:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        //获取到裁剪后的图像
                        mphoto = extras.getParcelable("data");
                        // 将Bitmap图片装换成file
                        getData();
                        // Reaches the settings fragment's image view through a static accessor so
                        // the new background shows at once.
                        ImageView relative = SettingMineFragment.relative();
                        relative.setImageBitmap(mphoto);
                        // 将boolean值存到SharedPreference中
                        SharedpreferncesUtil.putBoolean(mContext, ISBACKGROUND, false);

                        final Map<String, String> params = new HashMap<>();
                        final Map<String, File> files = new HashMap<>();
                        params.put("userId",muser);
                        // The file goes under an empty part name. It stays null if getData did not
                        // save, for example when storage is not mounted.
                        files.put("", file);
                        // The upload blocks on the network, so it runs off the main thread. The
                        // finish() just after does not wait for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String post = FileImageUpload
                                            .post("http://203.0.113.10:8080/petconsole/modifyUserInfoBgServlet", params, files);
                                    if (post != null) {
                                        JSONObject json = new JSONObject(post);
                                        mresult = json.getString("result");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        finish();
                    }
                }
                break;

            case 5001:
                //相机返回
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Crops the image the camera wrote to ImageUtilstwo.imageUriCamera. A
                        // cancelled camera result does nothing.
                        ImageUtilstwo.photoClip(this, ImageUtilstwo.imageUriCamera);
                        break;
                    default:
                        break;
                }
                break;
            case 5002:
                //相册返回
                if (data != null) {
                    ImageUtilstwo.photoClip(this, data.getData());
                }
                break;
        }

    }

    public static Drawable BitmapConvertToDrawale(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    /**
     * Saves mphoto as a JPEG named "bac", but only if it is non-null and external storage is
     * mounted; otherwise file keeps its previous value. If StorageCatalogue.picPather exists, the
     * file is saved there. If not, that folder is created and the file is saved under
     * StorageCataloguetwo.picPather.
     */
    private void getData() {
        String state = Environment.getExternalStorageState();
        if (mphoto != null) {
            // 判断SD卡是否挂载
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File filepath = new File(StorageCatalogue.picPather);
                if (filepath.exists()) {
                    file = BitMapUtil.saveBitmap(mphoto, StorageCatalogue.picPather, "bac",
                            Bitmap.CompressFormat.JPEG);
                } else {
                    filepath.mkdirs();
                    file = BitMapUtil.saveBitmap(mphoto, StorageCataloguetwo.picPather, "bac",
                            Bitmap.CompressFormat.JPEG);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is in the foreground; onPause unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
