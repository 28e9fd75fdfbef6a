/*
 * Shows and edits the user's profile. Each clickable row opens a separate editor activity, and the
 * shown texts are reread from UserInfo in onResume, so changes appear on return. Changing the
 * avatar is a chain of results: the header row opens a popup offering camera or gallery.
 * onActivityResult sends either image to a crop activity, and the cropped bitmap is saved to
 * external storage. The file is then uploaded on a background thread together with the current
 * profile fields. The upload thread reports its outcome through a Handler bound to the main
 * thread, which dismisses the loading dialog, shows a toast and, on success, puts the new bitmap
 * into the avatar view.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.tabMy.views.ImageViewPopuwindow;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改个人信息类
 */
public class ModifiedDataActivity extends MeBaseActivity {

    /**
     * These fields are assigned by ButterKnife.bind in initLayout and are null before that call.
     */
    @Bind(R.id.rl_head)
    RelativeLayout rl_head;//头像
    @Bind(R.id.iv_head_image)
    SimpleDraweeView iv_head_image;
    @Bind(R.id.rl_data_name)
    RelativeLayout rl_data_name;//名字
    @Bind(R.id.tv_data_name)
    TextView tv_data_name;
    @Bind(R.id.rl_data_sex)
    RelativeLayout rl_data_sex;//性别
    @Bind(R.id.tv_data_sex)
    TextView tv_data_sex;
    @Bind(R.id.rl_my_qrcode)
    RelativeLayout rl_my_qrcode;//我的二维码
    @Bind(R.id.tv_modification_signature)
    TextView tv_modification_signature;//修改签名
    @Bind(R.id.modification_signature)
    RelativeLayout modification_signature;

    @OnClick(R.id.rl_head)
    public void setRl_head() {
        // The popup is built once, on first tap, and reused for later taps.
        if (imageViewPopuwindow == null) {
            imageViewPopuwindow = new ImageViewPopuwindow(ModifiedDataActivity.this, itemListener);
        }
        // The popup slides in at the bottom of the window, anchored through the header row's
        // window.
        imageViewPopuwindow.showAtLocation((View) this.findViewById(R.id.rl_head), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_data_name)
    public void setRl_data_name() {
        // The editor activities below change UserInfo; onResume reloads the texts when this screen
        // returns.
        Intent intent = new Intent(this, ChangeNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_data_sex)
    public void setMySex() {
        Intent intent = new Intent(this, MySexActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_my_qrcode)
    public void setMyCode() {
        Intent intent = new Intent(this, MyQrCodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.modification_signature)
    public void setmodification_signature() {
        Intent intent = new Intent(this, SignatureActivity.class);
        startActivity(intent);
    }

    //拍照回调修改头像
    private static final int CODE_CAMERA_REQUEST = 0xa1;

    //本地回调修改头像
    private static final int CODE_NATIVE_REQUEST = 0xa3;
    /**
     * The three request codes only need to differ, so onActivityResult can tell the camera,
     * gallery and crop results apart.
     */
    private static final int CODE_RESULT_REQUEST = 0xa4;
    /**
     * The camera writes here, in the external storage root; onActivityResult rebuilds the same
     * path to read the photo back.
     */
    private static final String IMAGE_FILE_NAME = "my_head_image.jpg";
    public static final String IMAGE_UNSPECIFIED = "image/*";

    ImageViewPopuwindow imageViewPopuwindow;
    /**
     * Set on the main thread in setImageToHeadView and read by the handler's success case, so the
     * shown avatar is the bitmap that was uploaded.
     */
    Bitmap headPhoto;

    /*运用handler更新UI线程*/
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The upload thread sends 1 when the server result is "1", 0 for "0" or any failure,
            // and 2 for "2". Every case closes the loading dialog.
            switch (msg.what) {

                case 0://上传失败
                    ToastUtil.showStringToast("操作没有成功,请重试");
                    LoadingDialog.dismiss();
                    break;
                case 1://上传成功
                    iv_head_image.setImageBitmap(headPhoto);//在本地显示一下
                    LoadingDialog.dismiss();
                    ToastUtil.showStringToast("修改成功");
                    break;
                case 2:
                    LoadingDialog.dismiss();
                    ToastUtil.showStringToast("用户名重复");
                    break;
            }
        }
    };

    private View.OnClickListener itemListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The popup's two buttons reach this listener; each branch launches its picker, then
            // closes the popup.
            switch (view.getId()) {
                case R.id.btn_take_photo://拍照

                    choseHeadImageFromCameraCapture();
                    imageViewPopuwindow.dismiss();
                    break;
                case R.id.btn_pick_photo://本地相册
                    choseHeadImageFromGallery();
                    imageViewPopuwindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 拍照获取图片
     */
    final void choseHeadImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no output file is requested. The camera branch of
        // onActivityResult checks again and only shows a toast.
        if (CommonUtils.hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));

        }
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * 从相册中获取
     */
    final void choseHeadImageFromGallery() {
        Intent innerIntent = new Intent();
        innerIntent.setType("image/*");
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        // setDataAndType sets the URI and the MIME type together, limiting the picker to images in
        // external media.
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_UNSPECIFIED);

        startActivityForResult(innerIntent, CODE_NATIVE_REQUEST);


    }


    /**
     * 修改图片结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return at once; result codes other than RESULT_OK are ignored as well.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_NATIVE_REQUEST:
                    if (data != null) {
                        // The gallery hands back a content URI, which goes straight to cropping.
                        cropRawPhoto(data.getData());
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    if (CommonUtils.hasSdcard()) {
                        // The camera wrote to the file named in EXTRA_OUTPUT, so its URI is built
                        // from that path rather than read from data.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                        cropRawPhoto(Uri.fromFile(tempFile));

                    } else {
                        ToastUtil.showStringToast("没有SD卡");
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    if (data != null) {
                        // The crop result carries the bitmap inline, because cropRawPhoto asked
                        // for return-data.
                        setImageToHeadView(data);
                    }
                    break;
            }
        }

    }

    /**
     * 保存裁剪的头像到本地并上传
     */
    private void setImageToHeadView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The crop activity puts the cropped bitmap under the "data" extra.
            headPhoto = extras.getParcelable("data");
            if (headPhoto == null) {
                ToastUtil.showStringToast("没有拿到图片片的数据路径");
                return;
            }
            // mkdir creates only this last folder, directly under the external storage root.
            File file = new File(Environment.getExternalStorageDirectory() + "/PetCare");
            if (!file.exists()) {
                file.mkdir();
            }
            File file1 = null;
            FileOutputStream b = null;
            // The same file name is written on every change, so each new avatar replaces the
            // previous saved file.
            file1 = new File(file, "message_head.jpg");//将要保存图片的路径
            try {
                b = new FileOutputStream(file1);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                headPhoto.compress(Bitmap.CompressFormat.PNG, 100, b);
                try {
                    // 将文件流刷新一下
                    b.flush();
                    // 将文件流关闭
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A file that cannot be opened stops the flow here, before any upload; a failed
                // flush or close does not.
                return;
            }
            if (file1 != null) {
                updataPhone(file1);
            }
        } else {
            ToastUtil.showStringToast("没有拿到图片片的数据路径");
        }
    }

    /**
     * 更改头像
     */
    private void updataPhone(final File file) {
        // The user id comes from SharedPreferences; when it is missing or empty, nothing is
        // uploaded and no dialog is shown.
        String userId = SPUtils.getString(PetApplication.getContext(), "userId", null);
        if (!TextUtils.isEmpty(userId)) {

            // The avatar request resends the whole profile (name, signature, sex) from UserInfo
            // together with the file.
            final HashMap<String, String> params = new HashMap<String, String>();
            final Map<String, File> files = new HashMap<String, File>();
            params.put("userId", userId);
            params.put("userName", UserInfo.userName);
            params.put("Signature", UserInfo.signature);
            // Sex goes to the server as a digit: "男" becomes "1", and any other value becomes "0".
            if (UserInfo.sex.equals("男")) {
                params.put("sex", "1");
            } else {
                params.put("sex", "0");
            }
            params.put("type", "1");
            files.put("", file);

            // The dialog opens before the thread starts, and the handler cases close it.
            LoadingDialog.show(ModifiedDataActivity.this, "正在更改头像请稍后...", false, new LoadingDialog.HudDismissListener() {
                @Override
                public void onSimpleHUDDismissed() {

                }
            });
            // The network call runs off the main thread, which Android does not allow to do
            // network I/O. Results return only through handler messages, because views may be
            // touched only on the main thread.
            new Thread() {
                public void run() {

                    try {
                        String actionUrl = ApiClient.getBaseUrl() + "uploadFileUserInfoServlet";
                        String resultBackStr = FileImageUpload.post(actionUrl, params, files);
                        if (resultBackStr != null) {
                            try {
                                // The JSON "result" string selects the message: for example "2"
                                // sends what = 2, which shows the duplicate-name toast.
                                JSONObject jsonObject = new JSONObject(resultBackStr);
                                String result = jsonObject.getString("result");
                                if (result.equals("1")) {
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else if (result.equals("0")) {
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                } else if (result.equals("2")) {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Malformed JSON or a missing "result" key is reported as a
                                // failure.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed post is reported to the main thread as failure code 0.
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        }
    }

    /**
     * 将照片设置为裁剪区域
     */
    public void cropRawPhoto(Uri uri) {
        // Asks an activity that handles this crop action for a square cut: aspect 1:1, scaled to
        // 320 by 320 pixels and returned inline as a bitmap, not as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }


    @Override
    protected void initLayout() {
        // setContentView must run before ButterKnife.bind, which searches the installed content
        // for the ids; setTitle needs the title-bar view that setContentView finds.
        setContentView(R.layout.activity_modified_data);
        setTitle("个人信息");
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Runs from onCreate and again from every onResume, so texts changed in the editor
        // activities show on return.
        tv_data_name.setText(UserInfo.userName);
        tv_data_sex.setText(UserInfo.sex);
        tv_modification_signature.setText(UserInfo.signature);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void initData() {
        // The avatar is loaded from the URL as a circle only once, in onCreate; after an upload
        // the view instead shows the local bitmap set by the handler.
        new ImageLoadFresco.LoadImageFrescoBuilder(this, iv_head_image,UserInfo.headUrl).setIsCircle(true).build();
    }
}
