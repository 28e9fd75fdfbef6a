/*
 * Picks an image from the gallery, crops it, saves it as a JPEG, shows it in the settings
 * fragment's image view and uploads it as the user's background. initView opens the picker with
 * UtilsPhoto. Result 0 carries a content uri and result 1 is resolved to a file path, and both
 * lead to UtilsPhoto.cropPicture. Crop result 2 then saves, updates the "isbackground" flag, shows
 * the image, starts the upload thread and closes the screen. Requests 5, 5001 and 5002 follow the
 * ImageUtilstwo camera/crop flow, where result 5 only saves and shows the image.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.valtedex.rundapro.utils.UtilsPhoto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CameraeTwo extends BaseAcitivity {
    private LinearLayout linear;
    private Bitmap mphoto;
    private Button btn;
    /**
     * Set from the upload thread to the server's "result" field.
     */
    private String mresult; // 接收上传服务器是否成功
    private String tag = "ivvi";
    private File file;
    private String ISBACKGROUND = "isbackground";
    private String muser;
    /**
     * thePath and uri are fields, so a later result that lacks data reuses the values left by an
     * earlier one.
     */
    private String thePath;
    private Uri uri;

    @Override
    public int getLayoutResID() {
        return R.layout.cameratwo;
    }

    @Override
    public void initView() {
        linear = (LinearLayout) findViewById(R.id.linear);
        UtilsPhoto.getInstance().selectPicture(this);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Falls back to "temporaryuserid" when "userid" is empty. The value becomes the upload's
        // userId.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks the screen to close on any result without data, but the switch still runs
        // afterwards.
        if (data == null) {

            finish();
        }
        switch (requestCode) {
            // 如果是直接从相册获取（接收相册返回的结果）
            case 0:
                if (data != null) {
                    uri = data.getData();
                } else {
                    finish();
                }
                // cropPicture runs even when uri was not set. The screen stays open for the crop's
                // result (case 2).
                UtilsPhoto.getInstance().cropPicture(this, uri);
                break;
            // 按文件路径取相册图片后裁剪
            case 1:
                if (data != null) {
                    uri = data.getData();
                }
                if (uri != null) {
                    // Turns the picked uri into a file path. Cropping uses a file uri built from
                    // that path, and nothing is cropped if no path was found.
                    thePath = UtilsPhoto.getInstance().getPath(this, uri);
                }
                if (thePath != null) {
                    UtilsPhoto.getInstance().cropPicture(this, Uri.fromFile(new File(thePath)));
                }
                break;
            // A cancelled crop (data null) leaves the background as it was and uploads nothing.
            case 2:
                if (data != null) {
                    // The crop returns the cropped Bitmap in the "data" extra.
                    mphoto = data.getParcelableExtra("data"); // 这是进行剪切后得到的data数据
                    // 将Bitmap图片装换成file
                    getData();
                } else {
                    break;
                }
                    // Reached only when the crop returned data; it flags the chosen background as
                    // no longer the default.
                    SharedpreferncesUtil.putBoolean(mContext, ISBACKGROUND, false);

                    ImageView relativem = SettingMineFragment.relative();
                    relativem.setImageBitmap(mphoto);

                    final Map<String, String> params = new HashMap<>();
                    final Map<String, File> files = new HashMap<>();
                    params.put("userId", muser);
                    // The file goes under an empty part name and may be null when getData could
                    // not save.
                    files.put("", file);
                    // The upload runs on its own thread because it blocks on the network. The
                    // finish() below does not wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String post = FileImageUpload
                                        .post("http://203.0.113.10:8080/petconsole/modifyUserInfoBgServlet", params,
                                                files);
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
                break;
            // Saves and shows the cropped bitmap but, unlike case 2, neither uploads it nor
            // changes the "isbackground" flag.
            case 5:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        //获取到裁剪后的图像
                        mphoto = extras.getParcelable("data");
                        // 将Bitmap图片装换成file
                        getData();
                        ImageView relative = SettingMineFragment.relative();
                        relative.setImageBitmap(mphoto);
                        finish();
                    }
                }
                break;

            case 5001:
                //相机返回
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Crops the image the camera wrote to ImageUtilstwo.imageUriCamera, only
                        // when the camera returned RESULT_OK.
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
     * Saves mphoto as a JPEG named "bac" only when it is non-null and storage is mounted. It uses
     * StorageCatalogue.picPather if that folder exists; otherwise it creates the folder and saves
     * under StorageCataloguetwo.picPather.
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

}
