/*
 * Lets the user edit a name, sex, signature and head picture and submits them to the server in one
 * multipart upload. The form starts from values in shared preferences, which the four-argument
 * constructor writes under the same keys. Tapping the picture opens a dialog for camera or
 * gallery. onActivityResult routes the returned image through cropping into saveBitMap, which
 * stores a JPEG and keeps it in mFile for the next upload. Sex is picked from a two-entry wheel in
 * a popup. Submitting validates the fields, then posts them on a background thread; the server's
 * result code reaches the handler, which shows the outcome on the main thread.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.dialog.HeadPortrait;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.url.StorageCatalogue;
import com.valtedex.rundapro.utils.BitMapUtil;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.UtilsPhoto;
import com.valtedex.rundapro.view.dataview.ArrayWheelAdapter;
import com.valtedex.rundapro.view.dataview.WheelView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改用户姓名性别签名页面
 */
@SuppressWarnings("deprecation")
public class UserMessageActivity extends BaseAcitivity {

	/**
	 * These keys are shared with initView: whatever the constructor stores under them is what the
	 * form shows when it opens.
	 */
	private static final String SAVE_SIGNATRUE = "DFASFF434";
	private String muser_name;
	private String mset;
	private String signatrue;
	private String url;
	public String SAVE_USERNAME = "fdasfdsaf";
	private static final String SAVE_HEADURL = "O;JLK;MLK";
	private String SAVE_SET = "5432534REWF";
	private ImageButton basebar_return;
	private File mFile;
	private RelativeLayout head_portrait;
	private ImageView head;
	private Bitmap photo;
	private String mstr;
	private Uri uri2;
	public String headnum;
	private String sexnum;
	private LayoutInflater inflater;
	private PopupWindow menuWindow;
	private TextView my_sex;
	private TextView user_name;
	private EditText my_username;
	private EditText sinatrue;
	private LinearLayout message_confirm_changes;
	private Uri uri = null;
	private OnBirthListener onBirthListener; 
	private LinearLayout confirm_changes;
	/**
	 * This handler shows the upload result on the main thread. Code 0 means failure and the screen
	 * stays open. Codes 1 (saved) and 2 (duplicate name) both close the screen after their toast.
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
				finish();
				break;
			case 2:
				ToastUtil.showStringToast("用户名重复");
				finish();
				break;
			case 3:
				ToastUtil.showStringToast("设备已绑定");
				break;

			default:
				break;
			}
		};
	};
	
	private String mresult;
	private String str = null;
	private int zmCount = 0;
	private String savedUsername;
	private String savedSex;
	private String thePath;
	private String spPetSex;
	private String CHOICESEX = "choic";
	private String muser;

	/**
	 * The values passed in are written straight to preferences under the same keys initView reads,
	 * so they fill the form the next time it opens.
	 */
	public UserMessageActivity(String username, String sex, String signatrue,
			String url) {
		this.muser_name = username;
		this.mset = sex;
		this.signatrue = signatrue;
		this.url = url;
		SharedpreferncesUtil.putString(mContext, SAVE_USERNAME, muser_name);
		SharedpreferncesUtil.putString(mContext, SAVE_SET, mset);
		SharedpreferncesUtil.putString(mContext, SAVE_SIGNATRUE, signatrue);
		SharedpreferncesUtil.putString(mContext, SAVE_HEADURL, url);

	}

	public UserMessageActivity() {
	}

	@Override
	public int getLayoutResID() {

		return R.layout.usermessage;
	}

	@Override
	public void initView() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		message_confirm_changes = (LinearLayout) findViewById(R.id.message_confirm_changes);
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		head_portrait = (RelativeLayout) findViewById(R.id.pet_headee);
		head = (ImageView) findViewById(R.id.pet_view);
		user_name = (TextView) findViewById(R.id.user_name);
		my_username = (EditText) findViewById(R.id.my_username);
		my_sex = (TextView) findViewById(R.id.my_sex);
		sinatrue = (EditText) findViewById(R.id.sinatrue);
		savedUsername = SharedpreferncesUtil.getString(mContext,
				SAVE_USERNAME, null);
		my_username.setText(savedUsername);

		savedSex = SharedpreferncesUtil.getString(mContext, SAVE_SET, null);
		// Sex is stored as "1" for 男 and "0" for 女. Any other value leaves the label as the layout
		// set it.
		if ("1".equals(savedSex)) {
			my_sex.setText("男");
		} else if ("0".equals(savedSex)) {
			my_sex.setText("女");
		}

		String headurl = SharedpreferncesUtil.getString(mContext, SAVE_HEADURL,
				null);
		String signatrue = SharedpreferncesUtil.getString(mContext,
				SAVE_SIGNATRUE, null);
		sinatrue.setText(signatrue);

		ImageLoader.getInstance().displayImage(headurl, head,
				ImageLoaderOptions.header_options);
	}

	@Override
	public void initListener() {

		message_confirm_changes.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		head_portrait.setOnClickListener(this);
		my_sex.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
		
		// A signed-in user id is preferred; without one, the id saved under "temporaryuserid" is
		// sent instead.
		String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
		if (!TextUtils.isEmpty(userid)) {
			this.muser = userid;
		} else {
			this.muser = SharedpreferncesUtil.getString(
					BaseApplication.getContext(),
					"temporaryuserid",
					null);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.pet_headee:
			// The dialog offers three actions: the camera, which leads to request code 5001 below;
			// picking a picture, which leads to code 1; and dismissing.
			HeadPortrait.Builde weixindia = new HeadPortrait.Builde(this);
			weixindia.setPositiveButton("", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ImageUtils.openCameraImage(UserMessageActivity.this);
							dialog.dismiss();
						}
					});
			weixindia.setNegativeButton(null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							UtilsPhoto.getInstance().selectPicture(UserMessageActivity.this);
							dialog.dismiss();
						}
					});
			weixindia.setNegativecancel(null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			weixindia.create().show();
			break;

		case R.id.my_sex:
			showPopwindow(getPetSex());
			break;

		case R.id.message_confirm_changes:

			String path = StorageCatalogue.picPath + "/" + "messerhead.jpg";
			File mfile = new File(path);
			String msinatrue = sinatrue.getText().toString();
			String myusername = my_username.getText().toString();
			String mysex = my_sex.getText().toString();
			// The length check counts encoded bytes, not characters. With Android's default UTF-8
			// a Chinese character takes 3 bytes.
			byte[] bytes = myusername.getBytes();

			// The label is mapped back to the same "1"/"0" codes initView decodes. If it holds
			// neither word, sexnum keeps its earlier value.
			if (mysex.contains("男")) {
				this.sexnum = "1";
			} else if (mysex.contains("女")) {
				this.sexnum = "0";
			}
			final Map<String, String> params = new HashMap<String, String>();
			final Map<String, File> files = new HashMap<String, File>();
			if (TextUtils.isEmpty(myusername)) {
				ToastUtil.showStringToast("用户姓名不能为空");

			} else if (TextUtils.isEmpty(mysex)) {
				ToastUtil.showStringToast("用户性别不能为空");

			} else if (TextUtils.isEmpty(msinatrue)) {
				ToastUtil.showStringToast("个性签名不能为空");

			} else {
				// A name must be under 19 bytes: six Chinese characters (18 bytes) pass, seven (21
				// bytes) show the too-long toast.
				if (bytes.length < 19) {
					params.put("userId", muser);
					params.put("userName", myusername);
					params.put("Signature", msinatrue);
					params.put("sex", sexnum);
					// Type "1" tells the server a picture file is attached (under an empty field
					// name); type "2" sends only the text fields. mFile is set only after a crop
					// has been saved.
					if (mFile != null) {
						files.put("", mFile);
						params.put("type", "1");
					} else {
						params.put("type", "2");
					}
					if (mfile != null) {

						// The upload runs off the main thread, and its outcome is passed back only
						// through handler messages.
						new Thread() {

							public void run() {
								try {
									String post = FileImageUpload.post(
											"http://203.0.113.10:8080/petconsole/uploadFileUserInfoServlet", params,
											files);
									// A null reply sends no message. The result values "0", "1"
									// and "2" map to the matching handler codes. If the JSON
									// cannot be parsed, the error is only printed.
									if (post != null) {
										try {
											JSONObject jsonObject = new JSONObject(
													post);
											UserMessageActivity.this.mresult = jsonObject
													.getString("result");
											if (mresult.equals("0")) {
												handler.sendEmptyMessage(0);
											}
											if (mresult.equals("1")) {
												handler.sendEmptyMessage(1);
											}
											if (mresult.equals("2")) {
												handler.sendEmptyMessage(2);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								} catch (IOException e) {
									e.printStackTrace();
									// An I/O failure during the upload is reported as code 0, the
									// failure toast.
									handler.sendEmptyMessage(0);
								}
							};

						}.start();
					}
				} else {
					ToastUtil.showStringToast("姓名过长");

				}

			}

			break;
		}

	}

	/**
	 * 弹出性别选择窗口
	 * 
	 * @param view
	 */
	private void showPopwindow(View view) {

		// 设置PopupWindow的View
		menuWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		menuWindow.setFocusable(true);
		// 设置PopupWindow弹出窗体的背景
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示PopupWindow
		menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
		// /设置PopupWindow弹出窗口关闭状态
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			public void onDismiss() {
				// Clearing the field lets pushOutAnimation skip dismissing a window that has
				// already closed, for example by a touch outside it.
				menuWindow = null;
			}
		});

		// The popup content slides in with push_up_in; closing plays push_up_out through
		// pushOutAnimation.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		view.startAnimation(animation);
	}

	private View getPetSex() {
		final String sex[] = { "男", "女" };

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
		// With cycling off, the wheel stops at its ends, so indices stay 0 or 1 and sex[] is
		// indexed safely.
		wl_petage.setCyclic(false);

		spPetSex = SharedpreferncesUtil.getString(getApplicationContext(),
				CHOICESEX, null);
		// The label shows the last confirmed choice saved under CHOICESEX, falling back to the
		// wheel's current entry.
		if (!TextUtils.isEmpty(spPetSex)) {
			tv_choiceage.setText(spPetSex);
		} else {
			tv_choiceage.setText(sex[wl_petage.getCurrentItem()]);
		}

		btn_petmessgesure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming copies the wheel's entry into the form label and remembers it, so the
				// next popup's label starts from this choice.
				UserMessageActivity.this.mstr = sex[wl_petage.getCurrentItem()];
				my_sex.setText(mstr);

				SharedpreferncesUtil.putString(getApplicationContext(),
						CHOICESEX, mstr);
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

	private void pushOutAnimation(View view) {

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_up_out);
		view.startAnimation(animation);
		// The popup is dismissed only when the slide-out ends, so the animation can finish before
		// its window goes away.
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// 动画执行完成，关闭PopupWindow
				if (menuWindow != null) {
					menuWindow.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera request (code 0) that returns no data closes the whole screen rather than just
		// ignoring the result.
		if (data == null && requestCode == 0) {
			finish();
			return;
		}
		switch (requestCode) {
		// 拍照
		case 0:
			// Codes 0 and 1 both lead to cropping. The gallery URI is first turned into a file
			// path, and if no new data came back the previous uri2 is used.
			uri2 = data.getData();
			// 启动图像剪裁
			UtilsPhoto.getInstance().cropPicture(this, uri2);
			break;
		// 从相册中选择
		case 1:
			if (data != null) {
				uri2 = data.getData();
			}
			if (uri2 != null) {
				// 启动图像剪裁
				thePath = UtilsPhoto.getInstance().getPath(this, uri2);
				UtilsPhoto.getInstance().cropPicture(this, Uri.fromFile(new File(thePath)));
			}
			break;
		// 剪裁完毕
		case 2: {
			// A crop result arrives as the "data" extra. The ImageView is updated even without
			// data, so it then shows whatever photo was last held.
			if (data != null) {
				photo = data.getParcelableExtra("data");
				saveBitMap(photo);
			}
			head.setImageBitmap(photo);
		}
			break;
		// 剪裁完毕
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					saveBitMap(photo);
					head.setImageBitmap(photo);
				}
			}
			break;
			
			// The camera started from the dialog returns with 5001; only RESULT_OK goes on to
			// clipping the captured image.
			case 5001:
				switch (resultCode) {
				case RESULT_OK:
					ImageUtils.photoClip(this, ImageUtils.imageUriFromCamera);
					break;
				default:
					break;
				}
				break;
		}
	}

	private void saveBitMap(Bitmap photo) {
		if (photo == null) {
			return;
		}
		// Saving happens only when external storage is mounted, and the directory is created first
		// if it is missing. Otherwise mFile keeps its earlier value, so a later submit may go out
		// as type "2".
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) { // 判断是不是有SD卡
			File filepath = new File(StorageCatalogue.picPath);
			if (filepath.exists()) {
				mFile = BitMapUtil.saveBitmap(photo, StorageCatalogue.picPath,
						"messerhead", Bitmap.CompressFormat.JPEG);
			} else {
				filepath.mkdirs();
				mFile = BitMapUtil.saveBitmap(photo, StorageCatalogue.picPath,
						"messerhead", Bitmap.CompressFormat.JPEG);
			}

		}
	}

	public void setBirthdayListener(OnBirthListener onBirthListener) {
		this.onBirthListener = onBirthListener;
	}

	public interface OnBirthListener {
		public void onClick(Bitmap bitmap);
	}

	private void initHeadPic() {
		// Shows the saved head JPEG from the picture directory, but only when external storage is
		// mounted and that directory exists.
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) { // 判断是不是有SD卡
			File mFile = new File(StorageCatalogue.picPath);
			if (mFile.exists()) {
				Bitmap bitmap = BitmapFactory
						.decodeFile(StorageCatalogue.picPath + "/"
								+ "messerhead" + ".jpg");
				head.setImageBitmap(bitmap);
			}

		}
	}

	protected void onDestroy() {
		super.onDestroy();

	}

}
