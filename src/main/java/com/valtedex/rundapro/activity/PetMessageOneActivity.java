/*
 * Shows and submits a pet's profile (name, type, age, sex, weight, device id and head picture) for
 * the current user, either editing an existing pet or adding a new one. initData posts a lookup
 * request and tags the shared GlobalFields.aboutEventBus map so that onEventMainThread accepts the
 * reply and picks edit mode (addnum 1) or add mode (addnum 2). Wheel pickers in popup windows fill
 * the age, sex and weight fields and cache each choice in SharedPreferences, which onStart
 * restores once a bind has succeeded. The camera and album flows end in onActivityResult, which
 * saves the cropped bitmap to mFile. Confirm validates the fields, uploads them and mFile on a
 * background thread, and routes the server's result code through the Handler to toasts, the
 * ImageOneActivity refresh and finish().
 */
package com.valtedex.rundapro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.dialog.HeadPortrait;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.url.StorageCatalogue;
import com.valtedex.rundapro.utils.BitMapUtil;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.UtilsPhoto;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.dataview.ArrayWheelAdapter;
import com.valtedex.rundapro.view.dataview.NumericWheelAdapter;
import com.valtedex.rundapro.view.dataview.WheelView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * 宠物信息详情
 */
public class PetMessageOneActivity extends BaseAcitivity {

    private String choiceAge;
    private ImageView basebar_return, iv_petportrait;
    private RelativeLayout rl_petportrait, rl_pettype, rl_petage, rl_petsex, rl_petweight;
    private TextView tv_petage, tv_petsex, tv_petweight, tv_pettype;
    private Bitmap photo;//bitmap
    /**
     * Request codes compared in onActivityResult: an album result is passed on to
     * ImageUtils.photoClip, and a PHOTO_CLIP result carries the cropped bitmap in its extras.
     */
    public static final int GET_IMAGE_FROM_PHONE = 5002;//打开相册
    public static final int GET_IMAGE_BY_CAMERA = 5003;//打开照相机
    public static final int PHOTO_CLIP = 3;//截取图片
    public static Uri imageUriFromCamera;//imageUri
    //弹框
    private PopupWindow menuWindow;
    private LayoutInflater inflater;
    /**
     * Preference key holding the pet type chosen in PetVarityActivity; the callback registered in
     * initView reads it back.
     */
    private String KEY = "mstr1";
    /**
     * Preference keys where each picker stores its last confirmed value; the pickers use them for
     * their header label and onStart uses them to refill the fields.
     */
    private String CHOICEAGE = "choiceage";
    private String CHOICESEX = "choicesex";
    private String CHOICEWEIGHT = "choiceweight";
    public static String SAVE = "save";
    private String choiceSex;
    private String choiceWeight;
    private Uri uri;
    private View view;
    private String muser;//用户id
    /**
     * Parsed lookup reply. It stays null until onEventMainThread runs, and confirm refuses to
     * submit while it is null; its first petInfos entry supplies the petId sent on submit.
     */
    private PetInfoPostionBean petEquipInfoBean;
    public static TextView basebar_title;//标题动态改变
    public static TextView up_text;//标题动态改变
    /**
     * Endpoint name appended to the base address on submit, set by the lookup reply to the modify
     * endpoint (edit) or the upload endpoint (add).
     */
    public String URL;//请求网络
    /**
     * Read by the upload thread to choose Handler message 1 (modified) or 2 (bound) when the
     * server answers "1".
     */
    public static int addnum;//地址addnum==1表示的是 更改  2 表示的是  添加
    private EditText et_petname;
    /**
     * Preference key under which confirm stores the device id typed in et_petname.
     */
    public String EQUID = "equid";

    //图片提交
    private String mresult;
    /**
     * Head picture written by saveBitMap; when non-null it is attached to the upload and
     * modifyType is sent as "1", otherwise as "2".
     */
    private File mFile;
    private File filepath;
    public HashSet<Bitmap> bit = new HashSet<>();
    public String num = "5";


    //提交按钮
    private LinearLayout confirm_changes;

    /**
     * Set from the lookup reply or from the type-picker callback; an empty value blocks
     * submission.
     */
    private String pettype;//宠物类型
    private EditText tv_username;//宠物昵称
    private String spPetAge, spPetSex, spPetWeight;//宠物年龄 宠物性别 宠物体重

    //加入回调方法
    private static MCallback callck;
    /**
     * Boolean preference set to true only by Handler message 2 (successful add); onStart restores
     * cached picker values only when it is true.
     */
    private String ISBINDING="isbindingone";

    @Override
    public int getLayoutResID() {
        // Lets a touch outside the window's bounds finish the activity when it is shown as a
        // floating window.
        setFinishOnTouchOutside(true);
        return R.layout.activity_petmessageone;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so ResponseInfo events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_petmessageone, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                view.findFocus();
                return false;
            }
        });
        //head
        basebar_return = (ImageView) findViewById(R.id.basebar_return);
        confirm_changes = (LinearLayout) findViewById(R.id.confirm_changes);
        rl_petportrait = (RelativeLayout) findViewById(R.id.rl_petportrait);
        iv_petportrait = (ImageView) findViewById(R.id.iv_petportrait);
        rl_pettype = (RelativeLayout) findViewById(R.id.rl_pettype);

        rl_petage = (RelativeLayout) findViewById(R.id.rl_petage);
        rl_petsex = (RelativeLayout) findViewById(R.id.rl_petsex);
        rl_petweight = (RelativeLayout) findViewById(R.id.rl_petweight);
        tv_petage = (TextView) findViewById(R.id.tv_petage);
        tv_petsex = (TextView) findViewById(R.id.tv_petsex);
        tv_petweight = (TextView) findViewById(R.id.tv_petweight);
        tv_pettype = (TextView) findViewById(R.id.tv_pettype);
        tv_username = (EditText) findViewById(R.id.tv_username);
        basebar_title = (TextView) findViewById(R.id.basebar_title);
        up_text = (TextView) findViewById(R.id.up_text);
        et_petname = (EditText) findViewById(R.id.et_petname);
        // The device-id field is grey while unfocused and black while focused, as set by the
        // listener below.
        et_petname.setTextColor(Color.parseColor("#c7c7c7"));
        et_petname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_petname.setTextColor(Color.parseColor("#000000"));
                } else {
                    et_petname.setTextColor(Color.parseColor("#c7c7c7"));
                }
            }
        });

        // Registers a static callback on PetVarityActivity; when it fires, the type saved under
        // KEY is shown and kept, and a null value leaves the current type unchanged.
        PetVarityActivity.setPetoncliclistener(new PetVarityActivity.Sendpetvarity() {

            @Override
            public void sendpet() {
                String savedType = SharedpreferncesUtil.getString(mContext, KEY, null);
                if (savedType != null) {
                    tv_pettype.setText(savedType);
                    pettype = savedType;
                }
            }
        });
    }


    /**
     * 接收数据
     *
     * @param info
     */

    public void onEventMainThread(ResponseInfo info) {
        // Other screens share this tag, so a reply is handled only when the last request tagged it
        // with this class name, as initData does.
        if (GlobalFields.aboutEventBus.get("eventbus").equals("PetMessageOneActivity")) {
            if (null != info) {
                String result = info.result.toString();
                // The string "-1" is treated as a network failure, and no bean is parsed, so
                // petEquipInfoBean stays null and confirm will refuse.
                if (result.equals("-1")) {
                    ToastUtil.showStringToast("请检查网络");
                } else {
                    Gson gson = new Gson();
                    petEquipInfoBean = gson.fromJson(result, PetInfoPostionBean.class);
                    // A non-zero petCount means the user already has a pet, so the screen switches
                    // to edit mode and is filled from the first entry only.
                    if (petEquipInfoBean.petCount != 0) {
                        PetInfoPostionBean.PetInfos petInfos = petEquipInfoBean.petInfos.get(0);

                        final String name = petInfos.petName;
                        pettype = petInfos.petType;
                        final String headpic = petInfos.headPic;
                        String equid = petInfos.equipId;
                        String age = petInfos.age;
                        String weight = petInfos.weight;
                        String sex = petInfos.sex;
                        tv_username.setText(name);
                        tv_pettype.setText(pettype);
                        tv_petweight.setText(weight);

                        tv_petsex.setText(sex);
                        tv_petage.setText(age);
                        // et_petname holds the equipment id, not the pet's name; the name goes to
                        // tv_username.
                        et_petname.setText(equid);
                        ImageLoader.getInstance().displayImage(headpic, iv_petportrait, ImageLoaderOptions.list_round);
                        basebar_title.setText("宠物信息");
                        up_text.setText("确认修改");
                        // Together these make confirm send to the modify endpoint and report
                        // message 1 when the server answers "1".
                        addnum = 1;
                        URL = "modifyPetInfoServlet";

                    } else {
                        // With no pet, the default circle drawable is saved as the head picture,
                        // so mFile is set and the first upload carries a picture as long as
                        // external storage is mounted.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.petmessage_circle);
                        saveBitMap(bmp);
                        addnum = 2;
                        URL = "uploadServlet";
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //判断一下是否绑定  绑定成功设置是true
        boolean isBinding = SharedpreferncesUtil.getBoolean(mContext,ISBINDING,false);
        if(isBinding){
            //宠物年龄 宠物性别 宠物体重
            spPetAge = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEAGE, null);
            spPetSex = SharedpreferncesUtil.getString(getApplicationContext(), CHOICESEX, null);
            spPetWeight = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEWEIGHT, null);
            if (!TextUtils.isEmpty(spPetAge)) {
                tv_petage.setText(spPetAge);
            }
            if (!TextUtils.isEmpty(spPetSex)) {
                tv_petsex.setText(spPetSex);
            }
            if (!TextUtils.isEmpty(spPetWeight)) {
                tv_petweight.setText(spPetWeight);
            }
        }

    }

    /**
     * 注册交互监听
     */
    @Override
    public void initListener() {
        basebar_return.setOnClickListener(this);
        rl_petportrait.setOnClickListener(this);
        rl_pettype.setOnClickListener(this);
        iv_petportrait.setOnClickListener(this);
        rl_petage.setOnClickListener(this);
        rl_petsex.setOnClickListener(this);
        rl_petweight.setOnClickListener(this);
        confirm_changes.setOnClickListener(this);
    }

    /**
     * 各种网络请求
     */
    @Override
    public void initData() {
        // Falls back to the temporary user id when no logged-in user id is stored; both may be
        // null.
        String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
        if (!TextUtils.isEmpty(userid)) {
            muser = userid;
        } else {
            muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
        }
        /**
         * string 在初始化。 判断是新增还是更改  加入标记
         */
        GlobalFields.aboutEventBus.put("eventbus", "PetMessageOneActivity");
        //判断是新增还是更改
        ActionModle action = new ActionModle();

        action.actionType = "http://203.0.113.10:8080/petconsole/";
        action.Url = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
        action.addParam("userId", muser);
        // The reply is handled in onEventMainThread, which decides between edit and add mode.
        XUtilsHttpUtils.getInstance().Post(action);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basebar_return:
                finish();
                break;
            case R.id.rl_petportrait:
                //头像选择
                weixindia = new HeadPortrait.Builde(this);
                weixindia.setPositiveButton("", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        ImageUtils.openCameraImage(PetMessageOneActivity.this);
                        weixindia.dismiss();
                    }
                });
                weixindia.setNegativeButton(null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface weixindia, int which) {
                        UtilsPhoto.getInstance().selectPicture(PetMessageOneActivity.this);
                        weixindia.dismiss();
                    }
                });
                weixindia.setNegativecancel(null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface weixindia, int which) {
                                weixindia.dismiss();
                            }
                        });
                weixindia.create().show();
                break;
            case R.id.rl_pettype:
                //跳转宠物品种。判断是从哪里点击的类型。0或1 ，
                Intent intent = new Intent(PetMessageOneActivity.this, PetVarityActivity.class);
                // The extra "one" = 1 tells PetVarityActivity which screen opened it; the chosen
                // type returns through the callback registered in initView, not as an activity
                // result.
                intent.putExtra("one", 1);
                startActivity(intent);
                break;
            case R.id.rl_petweight:
                //宠物体重
                showPopwindow(getPetWeight());
                break;
            case R.id.rl_petsex:
                //宠物性别
                showPopwindow(getPetSex());
                break;
            case R.id.rl_petage:
                //宠物年龄
                showPopwindow(getPetAge());
                break;
            case R.id.confirm_changes:
                //确认提交数据
                final String equid = et_petname.getText().toString();
                // The device id is stored before any validation, so it is saved even when the
                // submit is then rejected.
                SharedpreferncesUtil.putString(mContext, EQUID, equid);
                final String weight = tv_petweight.getText().toString();
                final String tv_sex = tv_petsex.getText().toString();
                final String tv_age = tv_petage.getText().toString();
                final String my_username = tv_username.getText().toString();
                // Length is measured in bytes of the default charset (UTF-8 on Android), so six
                // Chinese characters (18 bytes) pass while seven (21 bytes) are rejected; for
                // ASCII the limit is 18 characters.
                byte[] bytes = my_username.getBytes();

                final String requestURL = "http://203.0.113.10:8080/petconsole/" + URL;
                final Map<String, String> params = new HashMap<>();// 文本数据
                final Map<String, File> files = new HashMap<>();// 文件数据
                if (bytes.length < 19) {
                    params.put("petName", my_username);
                    params.put("petType", pettype);
                    params.put("weight", weight);
                    params.put("sex", tv_sex);
                    params.put("age", tv_age);
                    params.put("equipId", equid);
                    params.put("userId", muser);

                    // The checks run after the map is filled; each failed check shows a toast and
                    // breaks out of the switch without sending.
                    if (TextUtils.isEmpty(my_username)) {
                        ToastUtil.showStringToast("宠物名称不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(pettype)) {
                        ToastUtil.showStringToast("请选择宠物类型");
                        break;
                    }
                    if (TextUtils.isEmpty(weight)) {
                        ToastUtil.showStringToast("请选择宠物体重");
                        break;
                    }
                    if (TextUtils.isEmpty(tv_sex)) {
                        ToastUtil.showStringToast("请选择宠物性别");
                        break;
                    }
                    if (TextUtils.isEmpty(tv_age)) {
                        ToastUtil.showStringToast("请选择宠物年龄");
                        break;
                    }
                    if (TextUtils.isEmpty(equid)) {
                        ToastUtil.showStringToast("设备id不能为空");
                        break;
                    }


                    // A picked or default head picture is attached with modifyType "1"; without
                    // one only the text fields are sent, with "2".
                    if (mFile != null) {
                        files.put("", mFile);
                        params.put("modifyType", "1");
                    } else {
                        params.put("modifyType", "2");
                    }
                    //打包数据 修改宠物信息
                    if (petEquipInfoBean == null) {
                        ToastUtil.showStringToast("请检查网络");
                        break;
                    }
                    // petId is added only when the lookup returned at least one pet, which is the
                    // edit case.
                    if (petEquipInfoBean.petInfos.size() != 0) {
                        params.put("petId", petEquipInfoBean.petInfos.get(0).petId);//宠物id
                    }
                    // The multipart post runs off the main thread; UI updates go through the
                    // Handler. A null result or any exception is only printed, so the user sees no
                    // message.
                    new Thread() {
                        public void run() {
                            try {
                                String result = FileImageUpload.post(requestURL, params, files);
                                if (result != null) {
                                    JSONObject json = new JSONObject(result);
                                    mresult = json.getString("result");
                                    // Server result "0" maps to failure (message 0), "1" to
                                    // success (message 1 or 2 by addnum), and "2" to device
                                    // already bound (message 3); other values are ignored.
                                    if (mresult.equals("0")) {
                                        handler.sendEmptyMessage(0);
                                    } else if (mresult.equals("1")) {
                                        if (addnum == 1) {
                                            handler.sendEmptyMessage(1);
                                        } else if (addnum == 2) {
                                            //是添加数据。
                                            handler.sendEmptyMessage(2);
                                            //回调
                                            callck.back();
                                            finish();
                                        }
                                    } else if (mresult.equals("2")) {
                                        handler.sendEmptyMessage(3);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                    }.start();


                } else {
                    // On a name over the byte limit the name field is cleared and nothing is sent.
                    ToastUtil.showStringToast("名称过长最多（6）个字符");
                    tv_username.setText(null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread;
     * messages 1 and 2 both refresh ImageOneActivity and close this screen, and 0 and 3 only show
     * a toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showStringToast("操作没有成功");
                    break;
                case 1:
                    Log.i("result", "2");
                    ToastUtil.showStringToast("修改成功");
                    //回调
                    ImageOneActivity.method1();
                    finish();
                    break;
                case 2:
                    // Setting the binding flag is what lets onStart restore the cached picker
                    // values on later visits.
                    SharedpreferncesUtil.putBoolean(mContext,ISBINDING,true);
                    ToastUtil.showStringToast("绑定成功");
                    //回调
                    ImageOneActivity.method1();
                    finish();
                    break;
                case 3:
                    ToastUtil.showStringToast("设备已绑定");
                    break;
                default:
                    break;
            }
        }
    };
    private HeadPortrait.Builde weixindia;


    //弹出框动态加入
    private void showPopwindow(View view) {

        // Each call builds a new full-width popup around the picker view and keeps it in
        // menuWindow so that pushOutAnimation can dismiss it later.
        menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        menuWindow.setFocusable(true);
        // A background drawable is set together with focusable so that outside touches and the
        // back key can close the popup.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss makes pushOutAnimation skip dismissing a window
                // that is already gone.
                menuWindow = null;

            }
        });

        Animation push_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        view.startAnimation(push_in);

    }


    /**
     * 宠物体重选择框
     *
     * @return View
     */
    private View getPetWeight() {

        // The 21 weight choices run from 2 to 30 in steps of 2, then 35 to 60 in steps of 5; the
        // wheel index maps straight into this array, for example index 15 gives "35".
        final String[] weight = {"2", "4", "6", "8", "10", "12", "14", "16", "18",
                "20", "22", "24", "26", "28", "30", "35", "40", "45", "50", "55", "60"};
        final View view = inflater.inflate(R.layout.petmessageactivity_agechoice, null);
        final WheelView wl_petage = (WheelView) view.findViewById(R.id.wl_petage);
        final Button btn_petmessgesure = (Button) view.findViewById(R.id.btn_petmessgesure);
        final Button btn_petmessagecancle = (Button) view.findViewById(R.id.btn_petmessagecancle);
        final TextView tv_choiceage = (TextView) view.findViewById(R.id.tv_choiceage);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(weight);
        wl_petage.setAdapter(adapter);
        wl_petage.setCyclic(false);
        // The header shows the last confirmed weight if one is cached, otherwise the wheel's
        // current entry.
        spPetWeight = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEWEIGHT, null);
        if (!TextUtils.isEmpty(spPetWeight)) {
            tv_choiceage.setText(spPetWeight);
        } else {
            tv_choiceage.setText(weight[wl_petage.getCurrentItem()]);
        }
        //确认
        btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm shows the selected weight, caches it under CHOICEWEIGHT, then runs the
                // exit animation, which dismisses the popup.
                choiceWeight = new StringBuilder().append(weight[wl_petage.getCurrentItem()]).toString();
                tv_petweight.setText(choiceWeight);
                SharedpreferncesUtil.putString(getApplicationContext(), CHOICEWEIGHT, choiceWeight);
                pushOutAnimation(view);
            }
        });

        //取消
        btn_petmessagecancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushOutAnimation(view);
            }
        });
        return view;

    }


    /**
     * 宠物性别选择框
     *
     * @return View
     */
    private View getPetSex() {

        // Two entries on a non-cyclic wheel; confirm stores the selected label under CHOICESEX.
        final String[] sex = {"公", "母"};
        final View view = inflater.inflate(R.layout.petmessageactivity_agechoice, null);
        final WheelView wl_petage = (WheelView) view.findViewById(R.id.wl_petage);
        final Button btn_petmessgesure = (Button) view.findViewById(R.id.btn_petmessgesure);
        final Button btn_petmessagecancle = (Button) view.findViewById(R.id.btn_petmessagecancle);
        final TextView tv_choiceage = (TextView) view.findViewById(R.id.tv_choiceage);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(sex);
        wl_petage.setAdapter(adapter);
        wl_petage.setCyclic(false);
        spPetSex = SharedpreferncesUtil.getString(getApplicationContext(), CHOICESEX, null);
        if (!TextUtils.isEmpty(spPetSex)) {
            tv_choiceage.setText(spPetSex);
        } else {
            tv_choiceage.setText(sex[wl_petage.getCurrentItem()]);
        }
        //确认
        btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choiceSex = sex[wl_petage.getCurrentItem()];
                tv_petsex.setText(choiceSex);
                SharedpreferncesUtil.putString(getApplicationContext(), CHOICESEX, choiceSex);
                pushOutAnimation(view);
            }
        });

        //取消
        btn_petmessagecancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushOutAnimation(view);
            }
        });
        return view;

    }


    /**
     * 宠物年龄选择框
     *
     * @return View
     */
    private View getPetAge() {
        final View view = inflater.inflate(R.layout.petmessageactivity_agechoice, null);
        final WheelView wl_petage = (WheelView) view.findViewById(R.id.wl_petage);
        final Button btn_petmessgesure = (Button) view.findViewById(R.id.btn_petmessgesure);
        final Button btn_petmessagecancle = (Button) view.findViewById(R.id.btn_petmessagecancle);
        final TextView tv_choiceage = (TextView) view.findViewById(R.id.tv_choiceage);
        // Ages 1 to 20 on a cyclic wheel, so scrolling past 20 wraps back to 1.
        NumericWheelAdapter mNumericWheelAdapter = new NumericWheelAdapter(1, 20);
        wl_petage.setAdapter(mNumericWheelAdapter);
        wl_petage.setCyclic(true);
        spPetAge = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEAGE, null);
        if (!TextUtils.isEmpty(spPetAge)) {
            tv_choiceage.setText(spPetAge);
        } else {
            // The age is the wheel index plus one; for example index 0 shows "1" and index 19
            // shows "20".
            tv_choiceage.setText(new StringBuilder().append(wl_petage.getCurrentItem() + 1).toString());
        }
        //确认
        btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same index-plus-one conversion is used for the stored and displayed age,
                // which is cached under CHOICEAGE.
                choiceAge = new StringBuilder().append(wl_petage.getCurrentItem() + 1).toString();
                tv_petage.setText(choiceAge);
                SharedpreferncesUtil.putString(getApplicationContext(), CHOICEAGE, choiceAge);
                pushOutAnimation(view);
            }
        });

        //取消
        btn_petmessagecancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushOutAnimation(view);
            }
        });
        return view;

    }


    /**
     * 弹框退出动画，结束后关闭弹框
     *
     * @param view
     */
    private void pushOutAnimation(final View view) {
        // The popup is dismissed only when the exit animation ends, so the slide-out stays
        // visible; if menuWindow is already null nothing more happens.
        Animation push_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        view.startAnimation(push_out);
        push_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (menuWindow != null) {
                    menuWindow.dismiss();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A request-0 result with no data finishes the whole activity before the switch, which
        // also keeps data.getData() below from being reached with null.
        if (data == null && requestCode == 0) {
            finish();
            return;
        }
        switch (requestCode) {
            case 0:
                // Request 0 sends the returned uri straight to cropping.
                uri = data.getData();
                UtilsPhoto.getInstance().cropPicture(this, uri);
                break;

            case 1:
                // Request 1 uses the returned uri, or keeps the previous uri when no data came
                // back, and crops the file at that uri's resolved path.
                if (data != null) {
                    uri = data.getData();
                }
                if (uri != null) {
                    String thePath = UtilsPhoto.getInstance().getPath(this, uri);
                    UtilsPhoto.getInstance().cropPicture(this, Uri.fromFile(new File(thePath)));
                }
                break;
            case 2:
                if (data != null) {
                    // Request 2 saves and shows the returned bitmap; with no data the previously
                    // held photo is shown again.
                    photo = data.getParcelableExtra("data");
                    saveBitMap(photo);
                }
                iv_petportrait.setImageBitmap(photo);

                break;

            // The crop result's bitmap becomes the head picture: saveBitMap writes it to mFile and
            // the portrait view shows it.
            case PHOTO_CLIP:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        photo = extras.getParcelable("data");
                        saveBitMap(photo);
                        iv_petportrait.setImageBitmap(photo);
                    }
                }
                break;
            // After the camera returns RESULT_OK, the uri kept in ImageUtils.imageUriFromCamera is
            // cropped; any other result code is ignored.
            case 5001://调用相机拍照后
                switch (resultCode) {
                    case RESULT_OK:
                        ImageUtils.photoClip(this, ImageUtils.imageUriFromCamera);
                        break;
                }
                break;
            case GET_IMAGE_FROM_PHONE://访问相册完成回调
                if (data != null) {
                    ImageUtils.photoClip(this, data.getData());
                }
                break;
            default:
                break;
        }
    }

    //存储图片
    private void saveBitMap(Bitmap photo) {

        // Writes only when a bitmap is given and external storage is mounted; otherwise mFile
        // keeps its previous value. The directory is created first if it is missing, and the file
        // is always named "pethead".
        if (photo != null) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                filepath = new File(StorageCatalogue.picPath);
                if (filepath.exists()) {
                    mFile = BitMapUtil.saveBitmap(photo, StorageCatalogue.picPath, "pethead", Bitmap.CompressFormat.JPEG);
                } else {
                    filepath.mkdirs();
                    mFile = BitMapUtil.saveBitmap(photo, StorageCatalogue.picPath, "pethead", Bitmap.CompressFormat.JPEG);
                }
            }
        }
    }

    /**
     * Writes the bitmap under the name "deFultpic" and discards the file that is returned, so
     * mFile is not changed.
     */
    public void saveFile(Bitmap bm) {
        BitMapUtil.saveBitmap(bm, StorageCatalogue.picPath, "deFultpic", Bitmap.CompressFormat.JPEG);

    }

    //数据回传接口编写
    public interface MCallback {
        //回调源
        public void back();
    }

    //设置回调
    public static void setonCallback(MCallback callck) {
        // The callback is stored in a static field, so it outlives any one instance and is what
        // the add-mode upload thread invokes.
        PetMessageOneActivity.callck = callck;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
