/*
 * Edits or binds the third pet slot for the current user. initData posts a pet-info request, and
 * the response comes back through EventBus to onEventMainThread. That method either fills the form
 * from the third pet record and switches to modify mode, or switches to bind mode and saves a
 * default portrait to a file. Wheel popups and the variety screen supply age, sex, weight and
 * type, and the picks are kept in shared preferences; camera or gallery images are cropped and
 * saved as the portrait file. Confirm checks the form and uploads the fields and file on a
 * background thread, and a Handler turns the server's result code into a toast and, on success,
 * closes the screen.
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

public class PetMessageThreeActivity extends BaseAcitivity {
	// 保存设备id的键
	private static final String TWO_EQUID = "iekfj444hsg";
	private TextView tv_pettype;
	private LinearLayout confirm_changes;
	private ImageView basebar_return;
	private RelativeLayout rl_petportrait;
	private RelativeLayout rl_pettype;
	private RelativeLayout rl_petage;
	private RelativeLayout rl_petsex;
	private RelativeLayout rl_petweight;
	private LayoutInflater inflater;
	private PopupWindow menuWindow;
	/**
	 * Portrait file written by saveBitMap; when it is non-null at submit it is attached and
	 * modifyType is 1, otherwise modifyType is 2 and no file is sent.
	 */
	private File mFile;
	private TextView tv_petage;
	private TextView tv_petsex;
	private TextView tv_petweight;
	private String agestr;
	private String sexstr;
	private String weightstr;
	// 传递给服务器的参数user
	private String muser;
	/**
	 * Pet type sent on submit; it is set from the server record in modify mode, or from the KEY
	 * preference when the variety screen calls back.
	 */
	private String pettype;
	private String spPetAge;
	private String spPetSex;
	private String spPetWeight;
	/**
	 * Preference keys for the last wheel picks; onStart and the three popup builders read them
	 * back.
	 */
	private String CHOICEAGE = "choiceagetwo";
	private String CHOICESEX = "choicesextwo";
	private String CHOICEWEIGHT = "choiceweighttwo";
	// 接受服务器返回的数据并显示出来的ImageView
	private ImageView iv_petportrait;
	private EditText tv_username;
	private EditText et_petname;
	public static TextView basebar_title;
	private String mresult;
	public static TextView up_text;
	/**
	 * Last decoded pet-info response; it stays null until onEventMainThread parses one, and submit
	 * stops while it is null.
	 */
	private PetInfoPostionBean petEquipInfoBean;
	private PetInfoPostionBean.PetInfos petInfos;
	public String URL;// 用来判断更改信息时调用哪一个url接口
	/**
	 * Static, so it is shared across instances; onEventMainThread sets 1 for modify or 2 for bind,
	 * and the upload thread reads it to choose Handler message 1 or 2.
	 */
	public static int addnum;// 用来判断提交成功后是修改还是绑定
	/**
	 * Request codes matched in onActivityResult, together with the literal codes 0, 1, 2 and 5001
	 * used there.
	 */
	public static final int GET_IMAGE_FROM_PHONE = 5002;
	public static final int GET_IMAGE_BY_CAMERA = 5003;
	public static final int PHOTO_CLIP = 3;
	public static Uri imageUriFromCamera;
	private Uri uri;
	/**
	 * Preference key that the variety callback reads to get the chosen pet type.
	 */
	private String KEY = "mstr3";
	/**
	 * Preference flag set to true after a successful bind; while it is true, onStart restores the
	 * saved age, sex and weight.
	 */
	private String ISBINDING = "isbindingthree";
	public String num = "5";
	private Bitmap photo;
	public static String TWOSAVE = "834jrkdi9";
	public String headnum;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_petmessageone;
	}

	@Override
	public void initView() {
		// Registered here and unregistered in onDestroy, so response events reach
		// onEventMainThread only while this activity exists.
		EventBus.getDefault().register(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tv_pettype = (TextView) findViewById(R.id.tv_pettype);
		confirm_changes = (LinearLayout) findViewById(R.id.confirm_changes);
		basebar_return = (ImageView) findViewById(R.id.basebar_return);
		rl_petportrait = (RelativeLayout) findViewById(R.id.rl_petportrait);
		iv_petportrait = (ImageView) findViewById(R.id.iv_petportrait);
		rl_pettype = (RelativeLayout) findViewById(R.id.rl_pettype);
		rl_petage = (RelativeLayout) findViewById(R.id.rl_petage);
		rl_petsex = (RelativeLayout) findViewById(R.id.rl_petsex);
		rl_petweight = (RelativeLayout) findViewById(R.id.rl_petweight);
		tv_petage = (TextView) findViewById(R.id.tv_petage);
		tv_petsex = (TextView) findViewById(R.id.tv_petsex);
		tv_petweight = (TextView) findViewById(R.id.tv_petweight);
		tv_username = (EditText) findViewById(R.id.tv_username);
		et_petname = (EditText) findViewById(R.id.et_petname);
		// The equipment id field is grey while unfocused and black while focused; the listener
		// below swaps the two colors.
		et_petname.setTextColor(Color.parseColor("#c7c7c7"));
		et_petname
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							et_petname.setTextColor(Color.parseColor("#000000"));

						} else {
							et_petname.setTextColor(Color.parseColor("#c7c7c7"));
						}
					}
				});
		basebar_title = (TextView) findViewById(R.id.basebar_title);
		up_text = (TextView) findViewById(R.id.up_text);
		// The variety screen calls this static callback after a choice is made; the choice is read
		// from the KEY preference, not passed in, so nothing changes if that preference is unset.
		PetVarityActivity
				.setPetoncliclistener(new PetVarityActivity.Sendpetvarity() {

					@Override
					public void sendpet() {
						String string = SharedpreferncesUtil.getString(mContext,
								KEY, null);
						if (string != null) {
							tv_pettype.setText(string);
							pettype = string;
						}
					}
				});

	}

	/**
	 * EventBus delivers every ResponseInfo here on the main thread; the aboutEventBus tag set in
	 * initData filters out responses meant for other screens.
	 */
	public void onEventMainThread(ResponseInfo responseInfo) {
		if (GlobalFields.aboutEventBus.get("eventbus").equals(
				"PetMessageThreeActivity")) {
			if (responseInfo != null) {
				String result = (String) responseInfo.result.toString();

				// A result of "-1" is treated as a network failure; any other result is parsed as
				// JSON into PetInfoPostionBean.
				if (result.equals("-1")) {
					ToastUtil.showStringToast("请检查网络");
				} else {
					Gson gson = new Gson();
					petEquipInfoBean = gson.fromJson(result,
							PetInfoPostionBean.class);

					// With three or more pets, the third one (index 2) belongs to this screen: its
					// fields fill the form, its equipment id goes into et_petname, and submits go
					// to modifyPetInfoServlet.
					if (petEquipInfoBean.petCount >= 3) {
						petInfos = petEquipInfoBean.petInfos.get(2);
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
						et_petname.setText(equid);
						ImageLoader.getInstance().displayImage(headpic, iv_petportrait,
								ImageLoaderOptions.pager_options);
						basebar_title.setText("宠物信息");
						up_text.setText("确认修改");
						addnum = 1;
						URL = "modifyPetInfoServlet";
					} else if (petEquipInfoBean.petCount < 3) {
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), R.drawable.petmessage_circle);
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
		// The last wheel picks are restored only after this slot has been bound; each value is
		// applied only when non-empty, so a missing preference leaves the current text.
		boolean boolean1 = SharedpreferncesUtil.getBoolean(mContext,ISBINDING,false);
		if (boolean1) {
			spPetAge = SharedpreferncesUtil.getString(getApplicationContext(),
					CHOICEAGE, null);
			spPetSex = SharedpreferncesUtil.getString(getApplicationContext(),
					CHOICESEX, null);
			spPetWeight = SharedpreferncesUtil.getString(
					getApplicationContext(), CHOICEWEIGHT, null);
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
		confirm_changes.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		rl_petportrait.setOnClickListener(this);
		rl_pettype.setOnClickListener(this);
		iv_petportrait.setOnClickListener(this);
		rl_petage.setOnClickListener(this);
		rl_petsex.setOnClickListener(this);
		rl_petweight.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// The logged-in user id is preferred, and the temporary id is used when it is null or
		// empty.
		String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
		if (!TextUtils.isEmpty(userid)) {
			muser = userid;
		} else {
			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		// The tag must be set before the request is posted, or onEventMainThread would ignore the
		// response.
		GlobalFields.aboutEventBus.put("eventbus",
				"PetMessageThreeActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getPetInfoPostion.action";
		actionModle.addParam("userId", muser);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.rl_petportrait:
			// The dialog offers camera capture, gallery selection or cancel; chosen images come
			// back through onActivityResult.
			HeadPortrait.Builde weixindia = new HeadPortrait.Builde(PetMessageThreeActivity.this);

			weixindia.setPositiveButton("", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface weixindia, int which) {
					ImageUtils.openCameraImage(PetMessageThreeActivity.this);
					weixindia.dismiss();
				}
			});
			weixindia.setNegativeButton(
					null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface weixindia,
											 int which) {
							UtilsPhoto.getInstance().selectPicture(PetMessageThreeActivity.this);
							weixindia.dismiss();
						}
					});
			weixindia.setNegativecancel(
					null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface weixindia,
											 int which) {

							weixindia.dismiss();
						}
					});
			weixindia.create().show();
			break;
		case R.id.rl_pettype:
			Intent intent = new Intent(PetMessageThreeActivity.this,
					PetVarityActivity.class);
			// Passes 3 under the extra "three"; the chosen type comes back through the callback
			// registered in initView.
			intent.putExtra("three", 3);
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
		case R.id.confirm_changes:
			String tvpetage = tv_petage.getText().toString();
			String tvpetsex = tv_petsex.getText().toString();
			String tvpetweight = tv_petweight.getText().toString();
			String equid = et_petname.getText().toString();
			SharedpreferncesUtil.putString(mContext, TWO_EQUID, equid);
			String my_username = tv_username.getText().toString();
			// Length is counted in bytes of the platform default charset, UTF-8 on Android, so
			// under 19 bytes allows six Chinese characters at three bytes each (18) or eighteen
			// ASCII letters.
			byte[] bytes = my_username.getBytes();

			String requestURL = "http://203.0.113.10:8080/petconsole/" + URL;
			Map<String, String> params = new HashMap<String, String>();
			final Map<String, File> files = new HashMap<String, File>();

			// 名称长度合格时才校验各项并提交
			if (bytes.length < 19) {
				params.put("petName", my_username);
				params.put("petType", pettype);
				params.put("weight", tvpetweight);
				params.put("sex", tvpetsex);
				params.put("age", tvpetage);
				params.put("equipId", equid);
				params.put("userId", muser);
				// The checks run in order; the first empty field shows its toast and returns, so
				// nothing is sent.
				if (TextUtils.isEmpty(my_username)) {
					ToastUtil.showStringToast("宠物名称不能为空");
					return;
				} else if (TextUtils.isEmpty(pettype)) {
					ToastUtil.showStringToast("请选择宠物类型");
					return;
				} else if (TextUtils.isEmpty(tvpetweight)) {
					ToastUtil.showStringToast("请选择宠物体重");
					return;

				} else if (TextUtils.isEmpty(tvpetsex)) {
					ToastUtil.showStringToast("请选择宠物性别");
					return;

				} else if (TextUtils.isEmpty(tvpetage)) {
					ToastUtil.showStringToast("请选择宠物年龄");
					return;

				} else if (TextUtils.isEmpty(equid)) {
					ToastUtil.showStringToast("设备id不能为空");
					return;

				}
				// 添加判断，如果是选择图片，就传递新设置的图片，如果没有，就直接传递没有改变的图片
				if (mFile != null) {
					files.put("", mFile);
					params.put("modifyType", 1 + "");
				} else {
					params.put("modifyType", 2 + "");
				}
				// Without a decoded response, neither URL nor addnum has been set, so the submit
				// stops here.
				if (petEquipInfoBean == null) {
					ToastUtil.showStringToast("请检查网络");
					return;
				}
				// petId is added only when exactly three pets are listed; otherwise the request
				// goes without it.
				if (petEquipInfoBean.petInfos.size() == 3) {
					params.put("petId", petEquipInfoBean.petInfos.get(2).petId);
				}
				// The multipart post runs off the main thread, and its outcome reaches the UI only
				// through handler messages; any exception is printed and dropped, so the screen
				// stays open with no toast.
				new Thread() {
					@Override
					public void run() {
						try {
							String poString = FileImageUpload.post(requestURL,
									params, files);
							if (poString != null) {
								JSONObject jsonObject = new JSONObject(
										poString);
								mresult = jsonObject.getString("result");
								// Server result codes map to Handler messages: "0" to 0, "1" to 1
								// or 2 depending on addnum, and "2" to 3; any other value sends no
								// message.
								if (mresult.equals("0")) {
									handler.sendEmptyMessage(0);
								} else if (mresult.equals("1")) {
									if (addnum == 1) {
										handler.sendEmptyMessage(1);
									} else if (addnum == 2) {
										handler.sendEmptyMessage(2);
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
				ToastUtil.showStringToast("名称过长最多（6）个字符");
				// The too-long name is cleared so the user must type it again.
				tv_username.setText(null);
			}

			break;
		}

	}

	private void showPopwindow(View view) {
		// Being focusable with a background drawable lets a touch outside or the back key dismiss
		// the popup; the dismiss listener clears menuWindow so a later exit animation does not act
		// on a stale window.
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
		Animation push_in = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		view.startAnimation(push_in);
	}

	private View getPetWeight() {
		// Wheel positions map directly to these strings, for example index 15 gives "35"; steps
		// are 2 up to 30 and 5 above that.
		final String weight[] = { "2", "4", "6", "8", "10", "12", "14", "16",
				"18", "20", "22", "24", "26", "28", "30", "35", "40", "45",
				"50", "55", "60" };

		View view = inflater.inflate(R.layout.petmessageactivity_agechoice,
				null);
		final WheelView wl_petage = (WheelView) view
				.findViewById(R.id.wl_petage);
		Button btn_petmessgesure = (Button) view
				.findViewById(R.id.btn_petmessgesure);
		Button btn_petmessagecancle = (Button) view
				.findViewById(R.id.btn_petmessagecancle);
		final TextView tv_choiceage = (TextView) view
				.findViewById(R.id.tv_choiceage);
		wl_petage.setAdapter(new ArrayWheelAdapter<String>(weight));
		wl_petage.setCyclic(false);
		// The header shows the saved weight if there is one, else the wheel's current item; the
		// wheel itself is not moved to the saved value.
		spPetWeight = SharedpreferncesUtil.getString(getApplicationContext(),
				CHOICEWEIGHT, null);
		if (!TextUtils.isEmpty(spPetWeight)) {
			tv_choiceage.setText(spPetWeight);
		} else {
			tv_choiceage.setText(weight[wl_petage.getCurrentItem()]);

		}

		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm writes the pick to the form and to preferences, then animates the popup
				// out; cancel only animates it out.
				weightstr = new StringBuilder(
						weight[wl_petage.getCurrentItem()]).toString();
				tv_petweight.setText(weightstr);
				SharedpreferncesUtil.putString(getApplicationContext(),
						CHOICEWEIGHT, weightstr);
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

	private View getPetSex() {
		// Index 0 maps to "公" and index 1 to "母"; the same confirm and cancel handling as the
		// weight popup applies.
		final String sex[] = { "公", "母" };
		View view = inflater.inflate(R.layout.petmessageactivity_agechoice,
				null);
		final WheelView wl_petage = (WheelView) view
				.findViewById(R.id.wl_petage);
		Button btn_petmessgesure = (Button) view
				.findViewById(R.id.btn_petmessgesure);
		Button btn_petmessagecancle = (Button) view
				.findViewById(R.id.btn_petmessagecancle);
		final TextView tv_choiceage = (TextView) view
				.findViewById(R.id.tv_choiceage);
		wl_petage.setAdapter(new ArrayWheelAdapter<String>(sex));
		wl_petage.setCyclic(false);
		spPetSex = SharedpreferncesUtil.getString(getApplicationContext(),
				CHOICESEX, null);
		if (!TextUtils.isEmpty(spPetSex)) {
			tv_choiceage.setText(spPetSex);
		} else {
			tv_choiceage.setText(sex[wl_petage.getCurrentItem()]);
		}
		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sexstr = sex[wl_petage.getCurrentItem()];
				tv_petsex.setText(sexstr);
				SharedpreferncesUtil.putString(getApplicationContext(),
						CHOICESEX, sexstr);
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

	private View getPetAge() {
		View view = inflater.inflate(R.layout.petmessageactivity_agechoice,
				null);
		final WheelView wl_petage = (WheelView) view
				.findViewById(R.id.wl_petage);
		Button btn_petmessgesure = (Button) view
				.findViewById(R.id.btn_petmessgesure);
		Button btn_petmessagecancle = (Button) view
				.findViewById(R.id.btn_petmessagecancle);
		final TextView tv_choiceage = (TextView) view
				.findViewById(R.id.tv_choiceage);
		// The age wheel is cyclic over 1 to 20, while getCurrentItem is a zero-based index, so the
		// code adds 1: index 4 gives age "5".
		wl_petage.setAdapter(new NumericWheelAdapter(1, 20));
		wl_petage.setCyclic(true);
		spPetAge = SharedpreferncesUtil.getString(getApplicationContext(),
				CHOICEAGE, null);
		if (!TextUtils.isEmpty(spPetAge)) {
			tv_choiceage.setText(spPetAge);
		} else {
			tv_choiceage
					.setText(new StringBuilder(String.valueOf(wl_petage.getCurrentItem() + 1))
							.toString());
		}
		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same index-plus-one rule turns the confirmed wheel position into the age
				// string stored under CHOICEAGE.
				agestr = new StringBuilder(String.valueOf(wl_petage.getCurrentItem() + 1))
						.toString();
				tv_petage.setText(agestr);
				SharedpreferncesUtil.putString(getApplicationContext(),
						CHOICEAGE, agestr);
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
	 * The dismiss waits for onAnimationEnd so the exit animation plays out fully; the null check
	 * skips a window that was already dismissed and cleared.
	 */
	private void pushOutAnimation(View view) {
		Animation push_out = AnimationUtils.loadAnimation(
				PetMessageThreeActivity.this, R.anim.push_up_out);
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

	/**
	 * The Handler is created with the activity on the main thread, so messages from the upload
	 * thread are handled where toasts and finish() can run.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtil.showStringToast("操作没有成功");
				break;
			case 1:
				// Modify succeeded; ImageThreeActivity.method1 is called and the screen closes.
				Log.i("result", "2");
				ToastUtil.showStringToast("修改成功");
				ImageThreeActivity.method1();
				finish();
				break;
			case 2:
				// Marks the slot as bound so later onStart calls restore the saved picks, then
				// closes like a modify.
				SharedpreferncesUtil.putBoolean(mContext, ISBINDING, true);
				ToastUtil.showStringToast("绑定成功");
				ImageThreeActivity.method1();
				finish();
				break;
			case 3:
				ToastUtil.showStringToast("设备已绑定");
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery result (code 0) with no data closes the whole activity, not just the picker.
		if (data == null && requestCode == 0) {
			this.finish();
			return;
		}
		switch (requestCode) {
			case 0:
				// The picked image's uri is handed to UtilsPhoto for cropping; the cropped result
				// returns under another request code.
				uri = data.getData();
				UtilsPhoto.getInstance().cropPicture(
						PetMessageThreeActivity.this, uri);
				break;
			case PHOTO_CLIP:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap arrives in the "data" extra; it is saved to mFile
						// first so the next submit uploads it, then shown.
						photo = extras.getParcelable("data");
						saveBitMap(photo);

						iv_petportrait.setImageBitmap(photo);
					}
				}
				break;
			// If data is null, the uri kept from an earlier result is reused; the path is resolved
			// through getPath and the file uri is sent to cropping.
			case 1:
				// 系统相册显示图片
				//取到图片的URi
				if (data != null) {
					uri =  data.getData();
				}
				//截取图片
				if (uri != null) {
					Uri mUri = null;
					String thePath = UtilsPhoto.getInstance().getPath(
							PetMessageThreeActivity.this, uri);// 这个方法是处理4。4以上图片返回的Uri对象不同的处理方法
					mUri = Uri.fromFile(new File(thePath));
					UtilsPhoto.getInstance().cropPicture(
							PetMessageThreeActivity.this, mUri);
				}
				break;
			case 2:
				// 取返回的位图
				if (data != null) {
					photo = (Bitmap) data.getParcelableExtra("data");
					saveBitMap(photo);

				}
				// This runs even when data is null, showing whatever bitmap photo held before.
				iv_petportrait.setImageBitmap(photo);
				break;
			case 5001:
				switch (resultCode) {
					// The camera image is cropped only on RESULT_OK, using
					// ImageUtils.imageUriFromCamera, not this class's static field of the same
					// name.
					case RESULT_OK:
						ImageUtils.photoClip(PetMessageThreeActivity.this,
								ImageUtils.imageUriFromCamera);
						break;
					default:
						break;
				}
				break;
			case GET_IMAGE_FROM_PHONE:
				// A gallery image from ImageUtils is cropped only when data is present.
				if (data != null) {
					ImageUtils.photoClip(PetMessageThreeActivity.this,
							data.getData());
				}
				break;
			default:
				break;
			}
		}

	// 保存图片到sd卡
	private void saveBitMap(Bitmap photo) {
		// Writes only when the bitmap is non-null and storage reports "mounted"; otherwise mFile
		// keeps its earlier value. The directory is created first if it does not exist, then the
		// JPEG is saved under the same name.
		if (photo != null) {
			if ("mounted".equals(Environment.getExternalStorageState())) {
				File filepath = new File(StorageCatalogue.picPath);
				if (filepath.exists()) {
					mFile = BitMapUtil.saveBitmap(photo,
							StorageCatalogue.picPath, "petmessage2",
							Bitmap.CompressFormat.JPEG);
				} else {
					filepath.mkdirs();
					mFile = BitMapUtil.saveBitmap(photo,
							StorageCatalogue.picPath, "petmessage2",
							Bitmap.CompressFormat.JPEG);
				}
			}
		}
	}
	public void onDestroy(){
		super.onDestroy();
		// Pairs with the register call in initView, so this activity stops receiving response
		// events after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
