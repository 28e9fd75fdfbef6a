/*
 * Binds a new device to a pet, or edits a bound pet's details. When the launching intent carries a
 * pet record, the form is prefilled and submit sends an update; otherwise the QR scan row is shown
 * and submit sends an add. Picking a photo is a chain of activity results: the camera or gallery
 * result goes into a 320x320 crop, and the bitmap the crop returns is written to a file kept in
 * photoFile. On submit the fields are checked, packed into a string map and a file map, and handed
 * to a background upload or modify thread. Sex and weight come back from their popups through the
 * listener callbacks.
 */
package com.valtedex.rundapro.tabPet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabMy.views.ImageViewPopuwindow;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.view.MotionView;
import com.valtedex.rundapro.tabPet.presenter.PetMainPresenter;
import com.valtedex.rundapro.tabPet.zxing.android.CaptureActivity;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.widget.SexPopupWindow;
import com.valtedex.rundapro.widget.WeightPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AddEquipmentActivity extends BaseMVPActivity implements View.OnClickListener,
        MotionView,
        SexPopupWindow.SexSelectListener,
        WeightPopupWindow.WeightSelectListener  {

    private SimpleDraweeView petImage;
    private RelativeLayout sexLayout;
    private RelativeLayout weightLayout;
    private RelativeLayout qrLayout;
    private ImageView backButton;
    /**
     * The pet being edited, read from the intent. Null means add mode, which shows the QR row,
     * keeps the default title and needs a device number on submit.
     */
    private PetInfoPostionBean.PetInfos petInfo;
    private EditText ageEdit;
    private EditText nameEdit;
    private ImageView sexIcon;
    private ImageView weightIcon;
    private TextView sexText;
    private TextView weightText;
    private SexPopupWindow sexPopup;
    /**
     * Package-private so PhotoChoiceListener can dismiss it. It is created on the first tap of the
     * image row and reused after that.
     */
    ImageViewPopuwindow photoPopup;
    private TextView titleText;
    /**
     * Read from SPUtils in initData with the empty string as default, and sent with every add or
     * update.
     */
    private String userId;
    private ImageView addButton;
    private EditText deviceNumEdit;
    private RelativeLayout qrCodeView;
    private RelativeLayout imageLayout;

    @Override
    protected UiLifecycle createPresenter() {
        return createAddEquipmentPresenter();
    }


    /**
     * Opens this screen. Pass null to add a device, or a pet record to edit it. The record travels
     * as a Serializable extra under the key that onCreateExecute reads back.
     */
    public static void start4(Context context, PetInfoPostionBean.PetInfos petInfo) {
        Intent intent = new Intent(context, AddEquipmentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_forget", petInfo);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }


    protected PetMainPresenter createAddEquipmentPresenter(){
        return new PetMainPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        setContentView(R.layout.activity_addequipment);

        // getExtras is non-null when the screen is started through start4, which always attaches a
        // bundle, even when petInfo is null.
        Bundle bundle = this.getIntent().getExtras();
        petInfo = (PetInfoPostionBean.PetInfos) bundle.getSerializable("activity_forget");

        // petInfo has to be read before bindViews, because bindViews picks the QR row's visibility
        // and the title from it.
        bindViews();
        bindListeners();


        initData();

    }

    private void initData() {
        userId = SPUtils.getString(AddEquipmentActivity.this, "userId", "");
        if(petInfo!=null){
            // In edit mode the head picture loads as a circle and all four fields are prefilled,
            // so fields left unchanged send the stored values back.
            ImageLoadFresco.LoadImageFrescoBuilder builder2 = new ImageLoadFresco.LoadImageFrescoBuilder(PetApplication.getContext(), petImage, petInfo.headPic)
                    .setIsCircle(true);
            builder2.build();
            nameEdit.setText(petInfo.petName);
            ageEdit.setText(petInfo.age);
            sexText.setText(petInfo.sex);
            weightText.setText(petInfo.weight);
        }else{
            // In add mode the logo is shown as the background. addEquipment uploads the same logo
            // resource when no photo was chosen.
            petImage.setBackgroundResource(R.drawable.sp_logo);
        }
    }

    private void bindViews() {
        qrLayout = (RelativeLayout) findViewById(R.id.rl_qr_device);
        deviceNumEdit = (EditText) findViewById(R.id.tv_add_device_num);
        qrCodeView = (RelativeLayout) findViewById(R.id.addpet_qr_code_view);
        backButton = (ImageView) findViewById(R.id.iv_back);
        addButton = (ImageView) findViewById(R.id.iv_addequipment);
        sexLayout = (RelativeLayout) findViewById(R.id.addpet_rl_choicesex);
        weightLayout = (RelativeLayout) findViewById(R.id.addpet_rl_choiceweight);
        petImage = (SimpleDraweeView) findViewById(R.id.addpet_sd_petimage);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_addpet_image);
        sexIcon = (ImageView) findViewById(R.id.addpet_iv_choicesex);
        weightIcon = (ImageView) findViewById(R.id.addpet_iv_choiceweight);
        nameEdit = (EditText) findViewById(R.id.addpet_et_name);
        ageEdit = (EditText) findViewById(R.id.addpet_et_age);
        sexText = (TextView) findViewById(R.id.addpet_tv_sex);
        weightText = (TextView) findViewById(R.id.addpet_tv_weight);
        titleText = (TextView) findViewById(R.id.tv_bar);

        if(petInfo == null){
            qrCodeView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the QR row's space in the layout, which GONE would not.
            qrCodeView.setVisibility(View.INVISIBLE);
            titleText.setText("修改信息");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        qrLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_addpet_image:
                if (photoPopup == null) {
                    photoPopup = new ImageViewPopuwindow(AddEquipmentActivity.this, popupClickListener);
                }
                photoPopup.showAtLocation((View) this.findViewById(R.id.rl_addpet_image), Gravity.BOTTOM, 0, 0);
                break;
            //性别选择
            case R.id.addpet_rl_choicesex:
                // A new popup is built on every tap. Its choice arrives in onSexSelected.
                sexPopup = new SexPopupWindow(this);
                sexPopup.toggle(sexIcon);
                sexPopup.setCallback(this);
                break;
            //体重选择
            case R.id.addpet_rl_choiceweight:
                // A new popup is built on every tap. Its choice arrives in onWeightSelected.
                WeightPopupWindow weightPopup = new WeightPopupWindow(this);
                weightPopup.toggle(weightIcon);
                weightPopup.setCallback(this);
                break;
                //扫描二维码
            case R.id.rl_qr_device:
                Intent qrIntent = new Intent(AddEquipmentActivity.this, CaptureActivity.class);
                // Request code 0 equals QR_REQUEST_CODE, which onActivityResult uses to put the
                // scanned text into the device number field.
                startActivityForResult(qrIntent, 0);
                break;
                //添加宠物
            case R.id.iv_addequipment:
                // Values are trimmed, so whitespace-only input counts as empty. Checks run in the
                // order name, age, sex, weight, and the first empty one shows its toast and
                // returns.
                String petName = nameEdit.getText().toString().trim();
                String age = ageEdit.getText().toString().trim();
                String sex = sexText.getText().toString().trim();
                String weight = weightText.getText().toString().trim();
                String deviceNum = deviceNumEdit.getText().toString().trim();

                if(TextUtils.isEmpty(petName)){
                    ToastUtil.showStringToast("名称不能为空");
                    return;
                }
                if(TextUtils.isEmpty(age)){
                    ToastUtil.showStringToast("年龄不能为空");
                    return;
                }
                if(TextUtils.isEmpty(sex)){
                    ToastUtil.showStringToast("请选择性别");
                    return;
                }

                if(TextUtils.isEmpty(weight)){
                    ToastUtil.showStringToast("请选择体重");
                    return;
                }

                // Edit mode ignores deviceNum and sends the record's own equipId and petId.
                // photoFile is null unless a crop was saved successfully.
                if(petInfo!=null){
                    String equipId = petInfo.equipId;
                    String petId = petInfo.petId;
                    updateEquipment(photoFile, petName, age, sex, weight, equipId, petId);
                }else{

                    // Only add mode needs a device number, either typed or filled in by a QR scan.
                    if(TextUtils.isEmpty(deviceNum)){
                        ToastUtil.showStringToast("设备ID不能为空");
                        return;
                    }
                    addEquipment(photoFile, petName, age, sex,weight,deviceNum );
                }

                break;

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there.
     * AddEquipmentHandler turns result codes into toasts and can finish this activity.
     */
    Handler handler = new AddEquipmentHandler(this);


    /**
     * Request codes are 0 for the QR scan, 0xA1 for the camera, 0xA3 for the gallery and 0xA4 for
     * the crop. onActivityResult tells results apart by these codes.
     */
    private static final int QR_REQUEST_CODE = 0;
    /**
     * Extra keys read from the scanner's result intent. Only the text content ends up in the form.
     */
    private static final String CODED_CONTENT_KEY = "codedContent";
    private static final String CODED_BITMAP_KEY = "codedBitmap";
    private static final int PICK_IMAGE_REQUEST = 0xA3;
    private static final int TAKE_PHOTO_REQUEST = 0xA1;
    /**
     * Camera output file name at the root of external storage. takePhoto asks the camera to write
     * there, and the camera result reads it back from the same path.
     */
    private static final String PHOTO_FILE_NAME = "addPet_image.jpg";
    /**
     * The cropped picture on disk. saveCroppedBitmap sets it and resets it to null if writing
     * fails; it is passed as-is to addEquipment or updateEquipment.
     */
    private File photoFile;
    private static final int CROP_REQUEST = 0xA4;
    public static final String MIME_TYPE_IMAGE = "image/*";

    /**
     * Handles the photo popup's buttons. It is built at field initialisation, so it exists before
     * the popup that uses it.
     */
    private View.OnClickListener popupClickListener = new PhotoChoiceListener(this);


    /**
     * 点击拍照
     */
    final void takePhoto() {
        Intent tntentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no output file is set. The camera result handler then shows the
        // no-SD-card toast instead of cropping.
        if (CommonUtils.hasSdcard())//判断sd卡是否可以用
        {
            tntentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), PHOTO_FILE_NAME))); // 指定图片存储路径
        }//requestCode为标识--请求码
        startActivityForResult(tntentCapture, TAKE_PHOTO_REQUEST);
    }

    /**
     * 选择相册
     */
    final void pickPhoto() {
        Intent intent = new Intent();
        intent.setType(MIME_TYPE_IMAGE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_TYPE_IMAGE);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result of any request returns here, before super.onActivityResult is
        // reached.
        if(resultCode == RESULT_CANCELED){
            return;
        }
        // The QR request is checked first. Its code 0 is not among the photo codes handled in the
        // switch below.
        if (requestCode == QR_REQUEST_CODE && resultCode == RESULT_OK) {
            if (intent != null) {
                String codedContent = intent.getStringExtra(CODED_CONTENT_KEY);
                Bitmap codedBitmap = intent.getParcelableExtra(CODED_BITMAP_KEY);

                // A null codedContent leaves the field empty, since TextView shows null text as
                // empty.
                deviceNumEdit.setText(codedContent);
            }
        }
        else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the picture is read back from PHOTO_FILE_NAME and sent to the
                // crop. The returned intent is not used.
                case TAKE_PHOTO_REQUEST:
                    if (CommonUtils.hasSdcard()) {
                        File picture = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        cropImage(Uri.fromFile(picture));
                    } else {
                        ToastUtil.showStringToast("没有SD卡");
                    }
                    break;
                // Gallery result: the picked content Uri goes straight to the crop.
                case PICK_IMAGE_REQUEST:
                    if (intent != null) {
                        cropImage(intent.getData());
                    }
                    break;
                // Crop result: the bitmap carried in the returned intent is shown and saved.
                case CROP_REQUEST:
                    if (intent != null) {
                        saveCroppedBitmap(intent);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private Bitmap photoBitmap;

    /**
     * 裁切反馈
     */
    private void saveCroppedBitmap(Intent data) {
        // The crop was started with return-data set, so the cropped bitmap arrives in the extras
        // under "data" rather than as a file.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            photoBitmap = bundle.getParcelable("data");
            if (photoBitmap == null) {
                ToastUtil.showStringToast("没有拿到图片片的数据路径");
                return;
            }
            //头像赋值
            petImage.setImageBitmap(photoBitmap);
            // Saved in a PetCare folder on external storage, created if absent. The file name
            // never changes, so each new crop overwrites the last one.
            String path = Environment.getExternalStorageDirectory() + "/PetCare";
            File file1 = new File(path);
            if(!file1.exists()){
                file1.mkdir();
            }
            photoFile = new File(file1, "addPetImagePhoto.jpg");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                // Written as PNG. The quality value 100 has no effect on PNG, which is lossless.
                photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed write photoFile goes back to null, so add falls back to the logo
                    // and update is sent with modifyType 2.
                    photoFile = null;
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                photoFile = null;
            }

        } else {
            ToastUtil.showStringToast("没有拿到图片片的数据路径");
        }
    }



    /**
     * Starts a crop of uri at a 1:1 aspect, scaled to 320 by 320 pixels, with the bitmap returned
     * in the result intent. The result comes back under CROP_REQUEST.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST);
    }

    /**
     * The equipId parameter receives the device number that was typed or scanned. The method
     * builds the form fields plus one file entry under the empty key, then starts
     * EquipmentUploadThread with this activity.
     */
    private void addEquipment(File file, String petName,String age, String sex, String weight, String equipId){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        HashMap<String, File> stringFileHashMap = new HashMap<>();
        stringStringHashMap.put("petName", petName);
        stringStringHashMap.put("petType", "");
        stringStringHashMap.put("weight", weight);
        stringStringHashMap.put("sex", sex);
        stringStringHashMap.put("age", age);
        stringStringHashMap.put("equipId", equipId);
        stringStringHashMap.put("userId", userId);

        if(file!=null){
            stringFileHashMap.put("", file);
            stringStringHashMap.put("modifyType", "1");
        }else{
            //修改方式
            stringStringHashMap.put("modifyType", "1");

            // When no photo was chosen, the app logo is decoded and written to the same PetCare
            // file. It is attached only if both the write and the close succeed.
            Bitmap img = BitmapFactory.decodeResource(this.getResources(), R.drawable.sp_logo);
            String path = Environment.getExternalStorageDirectory() + "/PetCare";
            File file1 = new File(path);
            if(!file1.exists()){
                file1.mkdir();
            }

            // This local shadows the photoFile field, so the field stays null after the fallback.
            File photoFile = new File(file1, "addPetImagePhoto.jpg");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                img.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    stringFileHashMap.put("", photoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        new EquipmentUploadThread(this, stringStringHashMap, stringFileHashMap).start();

    }


    /**
     * Builds the same form as addEquipment plus petId. modifyType is 1 when a new picture is
     * attached and 2 when the file map stays empty. The form is sent through PetInfoModifyThread.
     */
    private void updateEquipment(File file, String petName,String age, String sex, String weight, String equipId, String petId){
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        HashMap<String, File> stringFileHashMap = new HashMap<>();
        stringStringHashMap.put("petName", petName);
        stringStringHashMap.put("petType", "");
        stringStringHashMap.put("weight", weight);
        stringStringHashMap.put("sex", sex);
        stringStringHashMap.put("age", age);
        stringStringHashMap.put("userId", userId);
        stringStringHashMap.put("equipId", equipId);
        stringStringHashMap.put("petId", petId);

        if(file!=null){
            //修改方式
            stringStringHashMap.put("modifyType", "1");
            stringFileHashMap.put("", file);
        }else{
            //修改方式
            stringStringHashMap.put("modifyType", "2");
        }

        new PetInfoModifyThread(this, stringStringHashMap, stringFileHashMap).start();

    }





    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by SexPopupWindow. The text becomes the sex value that submit checks and sends.
     */
    @Override
    public void onSexSelected(String result) {
        sexText.setText(result);
    }

    /**
     * Called by WeightPopupWindow. The text becomes the weight value that submit checks and sends.
     */
    @Override
    public void onWeightSelected(String result) {
        weightText.setText(result);
    }
}
