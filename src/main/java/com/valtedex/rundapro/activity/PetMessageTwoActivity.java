/*
 * Edit screen for the user's second pet: it loads the user's pet list, then lets the user fill or
 * change name, device id, type, age, sex, weight and portrait before sending everything as a
 * multipart upload. initData posts the lookup, and the reply arrives through EventBus in
 * onEventMainThread. That reply chooses between modify mode (addnum 1, modifyPetInfoServlet) and
 * bind mode (addnum 2, uploadServlet). Picker popups, the pet-type screen callback and
 * onActivityResult fill the fields and mFile. The confirm click then uploads on a worker thread,
 * and the handler turns the server result into a toast and finishes the screen.
 */
package com.valtedex.rundapro.activity;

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
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.util.Map;

import org.json.JSONObject;

public class PetMessageTwoActivity extends BaseAcitivity {

	/**
	 * Servlet name appended to the server base path on confirm; it stays null until a lookup reply
	 * has been parsed.
	 */
	public String URL;
	public int bitmap;
	public static Uri imageUriFromCamera;
	private ImageView basebar_return;
	private RelativeLayout rl_pettype, rl_petage, rl_petsex, rl_petweight, rl_petportrait;
	private ImageView iv_petportrait;
	private Bitmap photo;
	private File mFile;
	private Uri uri;
	/**
	 * Runs on the main thread and receives the result codes posted by the upload thread in
	 * onClick. 0 means failure, 1 means modified, 2 means newly bound and 3 means the device is
	 * already bound.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtil.showStringToast("操作没有成功");
				break;
			case 1:
				
				ToastUtil.showStringToast("修改成功");
				ImageTwoActivity.method1();
				PetMessageTwoActivity.this.finish();
				break;
			case 2:
				// The binding flag stored here is what later makes onStart restore the saved age,
				// sex and weight choices.
				SharedpreferncesUtil.putBoolean(mContext, ISBINDING, true);
				ToastUtil.showStringToast("绑定成功");
				ImageTwoActivity.method1();
				PetMessageTwoActivity.this.finish();
					break;
			case 3:
				ToastUtil.showStringToast("设备已绑定");
				break;
			}

		}

	};

	private String mresult;
	private EditText tv_username;
	public static final int GET_IMAGE_BY_CAMERA = 5003;
	public static final int GET_IMAGE_FROM_PHONE = 5002;
	public static final int PHOTO_CLIP = 3;
	private LayoutInflater inflater;
	private PopupWindow menuWindow;

	/**
	 * Shared-preference keys for the last age, sex and weight picked in the wheel popups; the
	 * pickers write them and onStart reads them.
	 */
	private String CHOICEAGETHREE = "choiceagethree";
	private String CHOICESEXTHREE = "choicesexthree";
	private String CHOICEWEIGHTTHREE = "choiceweightthree";
	private String spPetSex;
	private String spPetAge;
	private String spPetWeight;
	private TextView tv_pettype;
	private String pettype;
	private TextView tv_petage;
	private TextView tv_petweight;
	private TextView tv_petsex;
	private String agestr;
	private String sexstr;
	private String weightstr;
	private String muser;
	private LinearLayout confirm_changes;
	private EditText et_petname;
	private PetInfoPostionBean petEquipInfoBean;
	private PetInfoPostionBean.PetInfos petInfos;
	public static TextView up_text;
	public static TextView basebar_title;

	public static boolean mean = false;

	public String num = "5";
	/**
	 * Shared-preference key for the binding flag, which is set only after a successful bind
	 * (handler case 2).
	 */
	private String ISBINDING = "isbindingtwo";
	private static final String TWO_EQUID = "two_equid";

	/**
	 * Static mode switch set by the lookup reply: 1 sends handler message 1 (modified), and 2
	 * sends message 2 and triggers callck.
	 */
	public static int inum;

	public static int addnum;
	private static TCallback callck;
	public String headnum;
	/**
	 * Shared-preference key where PetVarityActivity's chosen type is read back in SENDPET.
	 */
	private String KEY = "mstr2";

	@Override
	public int getLayoutResID() {

		return R.layout.activity_petmessageone;

	}

	@Override
	public void initView() {
		// Registration is required before initData posts the lookup, so that onEventMainThread can
		// receive the reply; onDestroy undoes it.
		EventBus.getDefault().register(this);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		basebar_return = (ImageView) this.findViewById(R.id.basebar_return);
		confirm_changes = (LinearLayout) this.findViewById(R.id.confirm_changes);
		rl_petportrait = (RelativeLayout) this.findViewById(R.id.rl_petportrait);
		iv_petportrait = (ImageView) this.findViewById(R.id.iv_petportrait);
		rl_pettype = (RelativeLayout) this.findViewById(R.id.rl_pettype);
		rl_petage = (RelativeLayout) this.findViewById(R.id.rl_petage);
		rl_petsex = (RelativeLayout) this.findViewById(R.id.rl_petsex);
		rl_petweight = (RelativeLayout) this.findViewById(R.id.rl_petweight);
		tv_petage = (TextView) this.findViewById(R.id.tv_petage);
		tv_petsex = (TextView) this.findViewById(R.id.tv_petsex);
		tv_petweight = (TextView) this.findViewById(R.id.tv_petweight);
		tv_pettype = (TextView) this.findViewById(R.id.tv_pettype);
		basebar_title = (TextView) this.findViewById(R.id.basebar_title);
		up_text = (TextView) this.findViewById(R.id.up_text);
		et_petname = (EditText)this.findViewById(R.id.et_petname);
		// The device-id field is grey while unfocused and black while focused.
		et_petname.setTextColor(Color.parseColor("#c7c7c7"));
		et_petname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_petname.setTextColor(Color.parseColor("#000000"));
				}else {
					et_petname.setTextColor(Color.parseColor("#c7c7c7"));
				}
			}
		});
		tv_username = (EditText) this.findViewById(R.id.tv_username);
		
		
		// The listener is registered statically, so the pet-type screen can notify this screen
		// after the user picks a type.
		PetVarityActivity.setPetoncliclistener(new SENDPET());
		
		
	}
	
	/**
	 * Called back from PetVarityActivity. It copies the type saved under KEY into the label and
	 * into pettype, which the confirm check requires to be non-empty; a missing value leaves both
	 * unchanged.
	 */
	class SENDPET implements PetVarityActivity.Sendpetvarity {
		@Override
		public void sendpet() {
			String string = SharedpreferncesUtil.getString(mContext, KEY, null);
			if (string != null) {
				tv_pettype.setText(string);
				pettype = string;
			}
			
		}

	}

	/**
	 * Handles every ResponseInfo posted on the bus, but acts only when the shared "eventbus" tag
	 * still names this screen, as set in initData.
	 */
	public void onEventMainThread(ResponseInfo mes) {
		if(GlobalFields.aboutEventBus.get("eventbus").equals("PetMessageTwoActivity")){
			if (mes != null) {
				String srt3 = mes.result.toString();
				// A result of "-1" is treated as a network failure, and petEquipInfoBean is left
				// null, so a later confirm stops at its null check.
				if (srt3.equals("-1")) {
					ToastUtil.showStringToast("请检查网络");
				}else {
					Gson gson = new Gson();
					petEquipInfoBean = gson.fromJson(srt3, PetInfoPostionBean.class);
					// With more than one pet, the entry at index 1 fills the form. Example:
					// petCount 2 shows petInfos[1] and switches to modify mode.
					if (petEquipInfoBean.petCount > 1) {
						//说明设备已经绑定过了,将设备信息显示出来
						petInfos = petEquipInfoBean.petInfos.get(1);
						String name = petInfos.petName;
						pettype = petInfos.petType;
						String headpic = petInfos.headPic;
						String equid = petInfos.equipId;
						String age = petInfos.age;
						String weight = petInfos.weight;
						String sex = petInfos.sex;
						tv_username.setText(name);
						tv_pettype.setText(pettype);
						tv_petweight.setText(weight);
						tv_petsex.setText(sex);
						tv_petage.setText(age);
						// The device id is shown in et_petname, which is the field the confirm
						// click reads as equipId.
						et_petname.setText(equid);
						ImageLoader.getInstance().displayImage(headpic, iv_petportrait, ImageLoaderOptions.list_round);
						basebar_title.setText("宠物信息");
						up_text.setText("确认修改");
						addnum = 1;
						URL = "modifyPetInfoServlet";
					} else if (petEquipInfoBean.petCount <= 1) {
						//说明设备还没有绑定
						//默认使用圆形头像
						Bitmap bmp =
					            BitmapFactory.decodeResource(getResources(), R.drawable. petmessage_circle); 
						// In bind mode a default round portrait is saved to mFile, so the upload
						// carries a picture even if the user never picks one.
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
		// Restores the last wheel choices only after this device has been bound; otherwise the
		// labels keep what the lookup or the user set.
		boolean boolean1 = SharedpreferncesUtil.getBoolean(mContext, ISBINDING, false);
		
		if (boolean1) {
			spPetAge = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEAGETHREE, null);
			spPetSex = SharedpreferncesUtil.getString(getApplicationContext(), CHOICESEXTHREE, null);
			spPetWeight = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEWEIGHTTHREE, null);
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

	@Override
	public void initData() {
		// Falls back to a temporary user id when no logged-in id is stored, so the lookup and
		// upload always send some userId, possibly null.
		String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
		if (!TextUtils.isEmpty(userid)){
			muser = userid;
		} else {
			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		// Tags the shared event route before posting, so the reply is accepted by this screen's
		// onEventMainThread.
		GlobalFields.aboutEventBus.put("eventbus", "PetMessageTwoActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
		actionModle.addParam("userId", muser);
		XUtilsHttpUtils.getInstance().Post(actionModle);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_changes:
			// The device id is stored under TWO_EQUID before any validation, so it is saved even
			// when the send is later rejected.
			final String equid = et_petname.getText().toString();
			SharedpreferncesUtil.putString(mContext, TWO_EQUID, equid);
			final String tv_weght = tv_petweight.getText().toString();
			final String tvpetsex = tv_petsex.getText().toString();
			final String tvpetage = tv_petage.getText().toString();
			final String my_username = tv_username.getText().toString();
			byte[] bytes = my_username.getBytes();
			final String requestURL = "http://203.0.113.10:8080/petconsole/" + URL;
			final Map<String, String> params = new HashMap<String, String>();
			final Map<String, File> files = new HashMap<String, File>();
			params.put("petName", my_username);
			
			// The byte length in the platform charset (UTF-8 on Android) limits the name. Example:
			// six CJK characters are 18 bytes and pass, while seven are 21 bytes and are rejected,
			// and the name field is cleared.
			if (bytes.length >=19) {
				ToastUtil.showStringToast("名称过长最多（6）个字符");
				tv_username.setText(null);
			} else {
				params.put("petName", my_username);
				params.put("petType", pettype);
				params.put("weight", tv_weght);
				params.put("sex", tvpetsex);
				params.put("age", tvpetage);
				params.put("equipId", equid);
				params.put("userId", muser);
				
				

				// Each break leaves the whole switch, so the first empty field shows its toast and
				// nothing is sent.
				if (TextUtils.isEmpty(my_username)) {
					ToastUtil.showStringToast("宠物名称不能为空");
					break;
				}else if (TextUtils.isEmpty(pettype)) {
					ToastUtil.showStringToast("请选择宠物类型");
					break;
				}else if (TextUtils.isEmpty(tv_weght)) {
					ToastUtil.showStringToast("请选择宠物体重");
					break;
				}else if (TextUtils.isEmpty(tvpetsex)) {
					ToastUtil.showStringToast("请选择宠物性别");
					break;
				}else if (TextUtils.isEmpty(tvpetage)) {
					ToastUtil.showStringToast("请选择宠物年龄");
					break;
				} else if (TextUtils.isEmpty(equid)) {
					ToastUtil.showStringToast("设备id不能为空");
					break;
				} 
				
				// modifyType "1" tells the server a portrait file is attached, and "2" says none
				// is. mFile is set by saveBitMap from the picker, the camera or the bind-mode
				// default.
				if (mFile != null) {
					files.put("", mFile);
					params.put("modifyType", "1");
				} else {
					params.put("modifyType", "2");
				}
				// Without a parsed lookup there is no mode or URL, so sending is refused.
				if (petEquipInfoBean == null) {
					ToastUtil.showStringToast("请检查网络");
					break;
				}
					// The target pet id comes from the same index-1 entry that filled the form.
					if (petEquipInfoBean.petInfos.size() >= 2) {
						params.put("petId", petEquipInfoBean.petInfos.get(1).petId);
					}
					// The upload runs off the main thread; results go back only through handler
					// messages, and exceptions are only printed, with no toast.
					new Thread(){
						public void run() {
							try {
								String post = FileImageUpload.post(requestURL, params,files );
								if (post != null) {
									JSONObject t = new JSONObject(post);
								        mresult = t.getString("result");
								        if (mresult.equals("0")) {
								        	handler.sendEmptyMessage(0);
										}else if (mresult.equals("1")) {
											
											if (addnum == 1) {
												handler.sendEmptyMessage(1);
											} else if (addnum == 2){
												handler.sendEmptyMessage(2);
												// callck.back() runs on this worker thread, after
												// the bind message is queued.
												callck.back();
											}
										}else if (mresult.equals("2")) {
											handler.sendEmptyMessage(3);
										}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
			}
			break;
		case R.id.basebar_return:
			this.finish();
			break;
		case R.id.rl_petportrait:
			// The dialog offers camera, gallery and cancel; camera and gallery results come back
			// through onActivityResult.
			HeadPortrait.Builde weixindia = new HeadPortrait.Builde(this);
			weixindia.setPositiveButton("", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface weixindia, int which) {
					ImageUtils.openCameraImage(PetMessageTwoActivity.this);
					weixindia.dismiss();
				}
			});
			weixindia.setNegativeButton(null, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface weixindia, int which) {
					UtilsPhoto.getInstance().selectPicture(PetMessageTwoActivity.this);
					weixindia.dismiss();
				}
			});
			weixindia.setNegativecancel(null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface weixindia, int which) {
					weixindia.dismiss();
				}
			});

			weixindia.create().show();
			break;
		case R.id.rl_pettype:
			Intent intent = new Intent(PetMessageTwoActivity.this, PetVarityActivity.class);
			// Extra "two" = 2 is passed to the type screen, which reports its choice back through
			// SENDPET.
			intent.putExtra("two", 2);
			startActivity(intent);
			break;
		case R.id.rl_petweight:
			showPopwindow(getPetWeight());
			break;
		case R.id.rl_petsex:
			showPopwindow(getPetSex());
			break;
		case R.id.rl_petage:
			showPopwindow(getPetAge());

			break;
		default:
			break;
		}

	}

	// 3. 显示PopupWindow窗口
	private void showPopwindow(View view) {
		// A background drawable on a focusable popup lets outside touches and Back dismiss it;
		// clearing menuWindow on dismiss keeps pushOutAnimation from dismissing twice.
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
		Animation push_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		view.startAnimation(push_in);
	}

	// 1.获取宠物体重view
	private View getPetWeight() {
		// The confirm handler maps the wheel's current index straight into this array. Example:
		// index 15 gives "35".
		final String[] weight = new String[] { "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "35", "40", "45", "50", "55", "60" };
		final View view = inflater.inflate(R.layout.petmessageactivity_agechoice, null);
		final  WheelView wl_petage = (WheelView) view.findViewById(R.id.wl_petage);
		Button btn_petmessgesure = (Button) view.findViewById(R.id.btn_petmessgesure);
		Button btn_petmessagecancle = (Button) view.findViewById(R.id.btn_petmessagecancle);
		
		TextView tv_choiceage = (TextView) view.findViewById(R.id.tv_choiceage);
		wl_petage.setAdapter(new ArrayWheelAdapter<String>(weight));
		wl_petage.setCyclic(false);
		// The popup's header shows the last saved weight, or the wheel's current entry when
		// nothing has been saved yet.
		spPetWeight = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEWEIGHTTHREE, null);
		if (!TextUtils.isEmpty(spPetWeight)) {
			tv_choiceage.setText(spPetWeight);
		}else {
			tv_choiceage.setText(weight[wl_petage.getCurrentItem()]);
		}
		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				weightstr = new StringBuilder().append(weight[wl_petage.getCurrentItem()]).toString();
				tv_petweight.setText(weightstr);
				// The choice is persisted so it can be restored by onStart and by the next opening
				// of this popup.
				SharedpreferncesUtil.putString(getApplicationContext(), CHOICEWEIGHTTHREE, weightstr);
				pushOutAnimation(view);
			}
		});
		btn_petmessagecancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushOutAnimation(view);
			}
		});
		return view;

	}

	// 2.获取宠物性别view
	private View getPetSex() {
		final String[] sex = new String[] { "公", "母" };
		final View view = inflater.inflate(R.layout.petmessageactivity_agechoice, null);
		final WheelView wl_petage = (WheelView) view.findViewById(R.id.wl_petage);
		Button btn_petmessgesure = (Button) view.findViewById(R.id.btn_petmessgesure);
		Button btn_petmessagecancle = (Button) view.findViewById(R.id.btn_petmessagecancle);
		
		TextView tv_choiceage = (TextView) view.findViewById(R.id.tv_choiceage);
		wl_petage.setAdapter(new ArrayWheelAdapter<String>(sex));
		wl_petage.setCyclic(false);
		spPetSex = SharedpreferncesUtil.getString(getApplicationContext(), CHOICESEXTHREE, null);
		if (!TextUtils.isEmpty(spPetSex)) {
			tv_choiceage.setText(spPetSex);
		}else {
			tv_choiceage.setText(sex[wl_petage.getCurrentItem()]);
		}
		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sexstr = sex[wl_petage.getCurrentItem()];
				tv_petsex.setText(sexstr);
				SharedpreferncesUtil.putString(getApplicationContext(), CHOICESEXTHREE, sexstr);
				pushOutAnimation(view);
			}
		});
		btn_petmessagecancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushOutAnimation(view);
			}
		});
		return view;

	}

	// 3.获取宠物年龄view
	private View getPetAge() {
		final View view = inflater.inflate(R.layout.petmessageactivity_agechoice, null);
		final WheelView wl_petage = (WheelView) view.findViewById(R.id.wl_petage);
		Button btn_petmessgesure = (Button) view.findViewById(R.id.btn_petmessgesure);
		Button btn_petmessagecancle = (Button) view.findViewById(R.id.btn_petmessagecancle);
		
		TextView tv_choiceage = (TextView) view.findViewById(R.id.tv_choiceage);
		// Values 1 to 20 with the index offset by one. Example: index 0 gives "1" and index 19
		// gives "20". Unlike the weight and sex wheels, this wheel is set cyclic.
		wl_petage.setAdapter(new NumericWheelAdapter(1, 20));
		wl_petage.setCyclic(true);
		spPetAge = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEAGETHREE, null);
		if (!TextUtils.isEmpty(spPetAge)) {
			tv_choiceage.setText(spPetAge);
		}else {
			tv_choiceage.setText(new StringBuilder().append((wl_petage.getCurrentItem() + 1)).toString());
		}

		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agestr = new StringBuilder().append((wl_petage.getCurrentItem() + 1)).toString();
				tv_petage.setText(agestr);
				SharedpreferncesUtil.putString(getApplicationContext(), CHOICEAGETHREE, agestr);
				pushOutAnimation(view);
			}
		});
		btn_petmessagecancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushOutAnimation(view);
			}
		});
		return view;

	}

	/**
	 * Plays the slide-out on the content and dismisses the popup only when the animation ends, so
	 * the animation stays visible.
	 */
	private void pushOutAnimation(View view) {
		Animation push_out = AnimationUtils.loadAnimation(PetMessageTwoActivity.this, R.anim.push_up_out);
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

	// 4...获取用户拍照或者
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result for request 0 closes the whole screen; for other request codes a null
		// intent falls through to the cases below.
		if (data == null) {
			if (requestCode == 0) {
				this.finish();
				return;
			}
		}
		switch (requestCode) {

		case 0:
			uri = data.getData();
			UtilsPhoto.getInstance().cropPicture(this, uri);

			break;
		// If the intent is null, the previously stored uri is reused; the path is resolved to a
		// file before cropping.
		case 1:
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
				photo = data.getParcelableExtra("data");
				saveBitMap(photo);
			}
			// The image view is updated even when data is null, in which case it shows the
			// previous photo or nothing.
			iv_petportrait.setImageBitmap(photo);
			break;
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

		// photo taken with the camera
		case 5001:
			switch (resultCode) {
			// -1 is Activity.RESULT_OK; only then is the camera image sent on to cropping.
			case -1:
				ImageUtils.photoClip(this, ImageUtils.imageUriFromCamera);
				break;
			default:
				break;
			}
			break;

		case GET_IMAGE_FROM_PHONE:
			if (data != null) {
				ImageUtils.photoClip(this, data.getData());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the bitmap as JPEG named "petheadtwo" into StorageCatalogue.picPath and keeps the
	 * result in mFile for the upload. Nothing happens for a null bitmap or unmounted external
	 * storage. The directory is created first when missing.
	 */
	private void saveBitMap(Bitmap photo) {
		if (photo != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			File filepath = new File(StorageCatalogue.picPath);

			if (filepath.exists()) {
				mFile = BitMapUtil.saveBitmap(photo, StorageCatalogue.picPath, "petheadtwo", Bitmap.CompressFormat.JPEG);
			} else {
				filepath.mkdirs();
				mFile = BitMapUtil.saveBitmap(photo, StorageCatalogue.picPath, "petheadtwo", Bitmap.CompressFormat.JPEG);
			}
		}
	}
	
	// 当添加了宠物后需要更改试图的回调
	public static void setonCallback(TCallback callck) {
		// The static callback is invoked by the upload thread after a successful bind.
		PetMessageTwoActivity.callck = callck;
	}
	
	public static interface TCallback {
		void back();

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus, balancing the registration made in initView.
		EventBus.getDefault().unregister(this);
	}
}
