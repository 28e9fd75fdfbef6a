/*
 * Lets the user pick a gallery image, crops it, saves it as a JPEG and shows it in the settings
 * fragment's image view, without uploading it. initView opens the picker with UtilsPhoto. Result 0
 * crops the returned uri directly, and result 1 first resolves it to a file path. Crop result 2
 * saves the bitmap, shows it and closes the screen. In requests 0, 1 and 2, a result without data
 * closes the screen; 5, 5001 and 5002 follow the ImageUtilstwo camera/crop flow.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.fragment.SettingMineFragment;
import com.valtedex.rundapro.url.StorageCatalogue;
import com.valtedex.rundapro.utils.BitMapUtil;
import com.valtedex.rundapro.utils.ImageUtilstwo;
import com.valtedex.rundapro.utils.StorageCataloguetwo;
import com.valtedex.rundapro.utils.UtilsPhoto;

import java.io.File;

public class CameraeTwoActivity extends BaseAcitivity {
    private LinearLayout linear;
    private Bitmap mphoto;
    private Button btn;
    private String tag = "ivvi";
    private File file;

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

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 如果是直接从相册获取（接收相册返回的结果）
            case 0: {
                if (data == null) {
                    finish();
                    break;
                }
                Uri uri = data.getData();
                UtilsPhoto.getInstance().cropPicture(this, uri);
                break;
            }
            // 按文件路径取相册图片后裁剪
            case 1: {
                if (data == null) {
                    finish();
                    break;
                }
                Uri uri = data.getData();
                // Resolves the picked uri to a file path, then crops through a file uri built from
                // that path.
                String thePath = UtilsPhoto.getInstance().getPath(this, uri);
                UtilsPhoto.getInstance().cropPicture(this, Uri.fromFile(new File(thePath)));
                break;
            }
            case 2: {
                if (data == null) {
                    finish();
                    break;
                }
                // The crop returns the cropped Bitmap in the "data" extra; it is saved, shown, and
                // the screen closes.
                mphoto = data.getParcelableExtra("data"); // 这是进行剪切后得到的data数据
                // 将Bitmap图片装换成file
                getData();

                ImageView relativem = SettingMineFragment.relative();
                relativem.setImageBitmap(mphoto);
                finish();
                break;
            }
            // Same effect as case 2, but the bitmap is read from the extras bundle and a missing
            // bundle leaves the screen open.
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
                        // Crops the image the camera wrote to ImageUtilstwo.imageUriCamera, and
                        // only on RESULT_OK.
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
     * Saves mphoto as a "bac" JPEG only if it is non-null and storage is mounted. It uses
     * StorageCatalogue.picPather when that folder exists; otherwise it creates the folder and
     * saves under StorageCataloguetwo.picPather.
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
