/*
 * Runs a voice-intercom screen: it shows the locally saved pet devices in a grid, keeps a stored
 * list of recorded clips for each device, uploads each finished recording, and plays or deletes
 * clips. The selected device's equipId (mEquipId) is the shared state tying this together: it sets
 * the CircleProgress recording path, is the key under which the clip list is saved, and is sent
 * with every upload. A finished recording arrives in onFinished, which calls requestServer to
 * upload on a background thread; the outcome comes back through VoiceHandler on the main thread,
 * which either appends and saves the clip or deletes the local file. Deletion goes through a
 * bottom dialog (delete all, or pick clips with checkboxes and confirm on the floating bar).
 */
package com.valtedex.rundapro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.GvAdapter;
import com.valtedex.rundapro.adapter.VoiceAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.bean.RecorderBean;
import com.valtedex.rundapro.bean.UserIn;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.DateUtils;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.FileUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.tabPet.voice.AudioPlayer;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.view.CircleProgress;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Silences lint for the inner VoiceHandler class and for inflating the dialog layout with a null
 * parent in showDeleteDialog.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class DevelopingFunctionActivity extends BaseAcitivity implements
		CircleProgress.AudioFinishRecorderListener, AdapterView.OnItemClickListener {
	private CircleProgress mProgressVoice;
	private GridView mGv_icon;
	// Message codes sent from the upload thread to VoiceHandler: SUCCEED carries a RecorderBean,
	// while ERROR and NET_ERROR carry the local file path to delete.
	protected static final int SUCCEED = 1;
	protected static final int ERROR = 0;
	protected static final int NET_ERROR = 3;
	private TextView mTime;
	// Clips of the currently selected device; the same list object is handed to mVoiceAdapter, and
	// every change is saved under mEquipId.
	private List<RecorderBean> mListData = new ArrayList<RecorderBean>();
	private ListView mListView;
	private String mUserId;
	private RecorderBean mRecorderBean;
	private VoiceAdapter mVoiceAdapter;
	private LinearLayout mFlatWindow;
	private String mUserIcon;
	private VoiceHandler mVoiceHandler;
	private TextView mTVCancel;
	private TextView mTVDelete;
	private ImageButton mIVDeleteButton;
	private TextView basebar_title;
	private ImageButton basebar_return;
	private List<RecorderBean> mDeleteList;
	private List<PetInfoPostionBean> mGvData = new ArrayList<PetInfoPostionBean>();
	private GvAdapter mGVadapter;
	// Device whose clips are shown and to which new recordings are sent; stays null when the
	// stored device list has no devices.
	private String mEquipId;
	private List<PetInfoPostionBean.PetInfos> mPetInfos;
	// Filled only when the user-info request in getUserInfo succeeds; requestServer copies its
	// current value into each uploaded clip.
	private String mHeadUrl;
	// Row view whose background currently runs the playing animation, so the next tap can reset it
	// to the static icon.
	private View mViewanim;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_developing_function;
	}

	@Override
	public void initView() {
		basebar_return = (ImageButton) findView(R.id.basebar_return);
		basebar_title = (TextView) findView(R.id.basebar_title);
		mProgressVoice = (CircleProgress) findView(R.id.pb_voice);
		mIVDeleteButton = (ImageButton) findView(R.id.ib_addview);
		mFlatWindow = (LinearLayout) findView(R.id.ll_voice_flaot_window);
		mTVDelete = (TextView) findView(R.id.tv_voice_delete);
		mTVCancel = (TextView) findView(R.id.tv_voice_cancel);
		mIVDeleteButton.setVisibility(View.VISIBLE);
		mIVDeleteButton.setBackgroundResource(R.drawable.delete);
		basebar_title.setText("语音对讲");
		mListView = (ListView) findView(R.id.lv_voice);
		mGv_icon = (GridView) findView(R.id.gv_usericon);
		// 去共享拿userId
		String userid = SharedpreferncesUtil.getString(
				BaseApplication.getContext(), "userid", null);
		// A stored userid wins; otherwise the temporary id is used, and if neither is stored
		// mUserId is null.
		if (!TextUtils.isEmpty(userid)) {
			mUserId = userid;
		} else {
			mUserId = SharedpreferncesUtil.getString(
					BaseApplication.getContext(), "temporaryuserid", null);
		}
		// The handler and adapter must exist before initData, because requestPetCatInfo fills
		// mVoiceAdapter and uploads report back through mVoiceHandler.
		mVoiceHandler = new VoiceHandler(this);
		mVoiceAdapter = new VoiceAdapter(this);
		// 获取头像
		mUserIcon = getUserInfo();
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mIVDeleteButton.setOnClickListener(this);
		mTVDelete.setOnClickListener(this);
		mTVCancel.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Selects the first device and sets the recording path before the recorder listener is
		// attached.
		requestPetCatInfo();
		mProgressVoice.setAudioFinishRecorderListener(this);
	}

	/*
	 * 根据userid获取用户头像
	 */
	private String getUserInfo() {
		String requestURL = "http://203.0.113.10:8080/petconsole/general_getUserInfo.action";
		// POSTs the userId; the response is parsed as UserIn and the callback stores its head URL
		// in mHeadUrl, while failures are ignored and leave mHeadUrl unchanged.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", mUserId);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, requestURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> reInfo) {
						String result = reInfo.result.toString();
						Logger.i("======userInfo======", "" + result);
						Gson gson = new Gson();
						UserIn json = gson.fromJson(result, UserIn.class);
						mHeadUrl = json.userInfo.headUrl;
					}
				});

		return mHeadUrl;

	}

	/*
	 * 从本地读取宠物设备信息
	 */
	private void requestPetCatInfo() {
		// Device list cached in shared preferences under "petEquipInfoBean"; the grid adapter gets
		// its petInfos list.
		PetInfoPostionBean petBean = (PetInfoPostionBean) SharedpreferncesUtil
				.readObj(BaseApplication.getContext(), "petEquipInfoBean");

		mPetInfos = petBean.petInfos;
		mGVadapter = new GvAdapter(BaseApplication.getContext());
		mGVadapter.setList(mPetInfos);
		mGv_icon.setAdapter(mGVadapter);
		// petCount decides whether a device is preselected: with zero, no item is selected and
		// mEquipId stays null until the user taps a grid item.
		if (petBean.petCount > 0) {
			PetInfoPostionBean.PetInfos petInfos = mPetInfos.get(0);
			mEquipId = petInfos.equipId;
			mProgressVoice.setPath(mEquipId);
			Logger.i("=======equipId=======", "" + mEquipId);
			// Clips are stored per device with the equipId as key; null means nothing has been
			// saved for that device yet.
			List<RecorderBean> readFirstInfo = (List<RecorderBean>) SharedpreferncesUtil.readList(
					BaseApplication.getContext(), mEquipId);
			if (readFirstInfo != null) {
				Logger.i("=====readFirstInfo========",
						"" + readFirstInfo.size());
				mGVadapter.setSeclection(0);
				mProgressVoice.setChooseItem(true);
				// Copying into mListData instead of using readFirstInfo directly keeps one list
				// shared by the adapter, saving and deletion.
				mListData.addAll(readFirstInfo);
				mVoiceAdapter.setList(mListData);
				mListView.setAdapter(mVoiceAdapter);
			} else {
				mGVadapter.setSeclection(0);
				mProgressVoice.setChooseItem(true);
				mGVadapter.notifyDataSetChanged();
			}
		}

		mGv_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positon, long id) {
				// Cleared first so a device switch shows only the new device's clips; when that
				// device has no stored list, notifying the adapter shows the now-empty list.
				mListData.clear();
				mGVadapter.setSeclection(positon);
				mGVadapter.notifyDataSetChanged();
				mProgressVoice.setChooseItem(true);
				PetInfoPostionBean.PetInfos pet = mPetInfos.get(positon);
				Logger.i("========", positon + "");
				mEquipId = pet.equipId;
				Logger.i("========", mEquipId + "");
				mProgressVoice.setPath(mEquipId);
				List<RecorderBean> readList = (List<RecorderBean>) SharedpreferncesUtil.readList(
						BaseApplication.getContext(), mEquipId);
				Logger.i("========readList=========", "=mEquipId:" + mEquipId);
				if (readList != null) {
					mListData.addAll(readList);
					mVoiceAdapter.setList(mListData);
					mListView.setAdapter(mVoiceAdapter);
				} else {
					mVoiceAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/*
	 * 弹出自定类对话框
	 */
	private void showDeleteDialog() {
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.layout_delete_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		// show() comes first because setContentView at the end replaces the content the
		// AlertDialog builds when shown, and the window gravity, animation and width apply to that
		// shown window.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.share_dialog_style); // 添加动画
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT); // 宽度铺满，高度自适应
		LinearLayout mdelete = (LinearLayout) rootView
				.findViewById(R.id.ll_dialog_all);
		mdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete-all removes every clip's file by splitting its path at the last "/", e.g.
				// "/sdcard/voice/a.amr" gives dir "/sdcard/voice" and name "a.amr", then saves the
				// emptied list; with no clips the tap does nothing and the dialog stays open.
				if (mListData.size() != 0) {
					for (int i = 0; i < mListData.size(); i++) {
						String dir = mListData.get(i).fileString.substring(0,
								mListData.get(i).fileString.lastIndexOf("/"));
						String filename = mListData.get(i).fileString
								.substring(mListData.get(i).fileString
										.lastIndexOf("/") + 1);
						FileUtils.delDirFile(dir, filename);
					}
					mListData.clear();
					dialog.dismiss();
					SharedpreferncesUtil.saveList(mListData,
							BaseApplication.getContext(), mEquipId);
					mVoiceAdapter.notifyDataSetChanged();
				}
			}

		});
		LinearLayout mChoose = (LinearLayout) rootView
				.findViewById(R.id.ll_dialog_choose);
		mChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the list into checkbox mode and shows the floating delete/cancel bar
				// that deleteChooseVoice and the cancel case act on.
				mVoiceAdapter.setIsShowBox(true);
				mVoiceAdapter.notifyDataSetInvalidated();
				dialog.dismiss();
				mFlatWindow.setVisibility(View.VISIBLE);
			}

		});
		LinearLayout mCancel = (LinearLayout) rootView
				.findViewById(R.id.ll_dialog_cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		window.setContentView(rootView);
	}

	/*
	 * 在这里上传数据到服务器
	 */
	@Override
	public void onFinished(float seconds, String filePath) {

		File file = new File(filePath);
		// paramsMap and filesMap are fields reused for every recording, so each call overwrites
		// the previous equipId and the single file stored under the empty key.
		paramsMap.put("equipId", mEquipId);
		filesMap.put("", file);
		String uploadUrl = "http://203.0.113.10:8080/petconsole/uploadRadioFileServlet";
		Logger.i("======filePath====", "====:" + filePath);
		requestServer(uploadUrl, paramsMap, filesMap, filePath, seconds);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.ib_addview:
			// The dialog is offered only when the adapter returns a checkbox that is currently
			// hidden, so it does not open while checkbox mode is already on.
			if (mVoiceAdapter != null) {
				View checkBox = mVoiceAdapter.getCheckBox();
				if (checkBox != null && !checkBox.isShown()) {
					showDeleteDialog();
					Logger.i("===checkbox 为不显示======", "========为不显示====");
				}
			}
			break;
		case R.id.tv_voice_delete:
			deleteChooseVoice();
			break;
		case R.id.tv_voice_cancel:
			mFlatWindow.setVisibility(View.GONE);
			mVoiceAdapter.setIsShowBox(false);
			mVoiceAdapter.notifyDataSetInvalidated();
			break;
		default:
			break;
		}
	}

	/*
	 * 删除选中的语音
	 */
	private void deleteChooseVoice() {
		// For each checked bean, finds the clip in mListData with the same fileString, deletes its
		// file, removes it and saves the list under mEquipId; unchecked beans are skipped.
		mDeleteList = mVoiceAdapter.getDeleteList();
		if (mDeleteList.size() != 0) {
			Logger.i("====deletelist.size=====:", mDeleteList.size() + "");
			for (int i = 0; i < mDeleteList.size(); i++) {
				for (int j = 0; j < mListData.size(); j++) {
					if (mDeleteList.get(i).isCheck) {
						if (mListData.size() != 0) {
							if (mListData.get(j).fileString
									.equals(mDeleteList.get(i).fileString)) {
								String dir = mListData.get(j).fileString
										.substring(
												0,
												mListData.get(j).fileString
														.lastIndexOf("/"));
								String filename = mListData.get(j).fileString
										.substring(mListData.get(j).fileString
												.lastIndexOf("/") + 1);
								FileUtils.delDirFile(dir, filename);
								mListData.remove(j);
								SharedpreferncesUtil.saveList(mListData,
										BaseApplication.getContext(), mEquipId);
							}
						}
					}
				}
			}
			mDeleteList.clear();
			mFlatWindow.setVisibility(View.GONE);
			mVoiceAdapter.setIsShowBox(false);
			mVoiceAdapter.notifyDataSetInvalidated();
			// After leaving checkbox mode the list scrolls to its last row.
			mListView.smoothScrollToPosition(mListView.getCount() - 1);

		} else {
			ToastUtil.showStringToast("请选中要删除的语音");
		}

	}

	private Map<String, String> paramsMap = new HashMap<String, String>();
	private Map<String, File> filesMap = new HashMap<String, File>();

	/*
	 * 请求服务器
	 */
	private void requestServer(final String url,
			final Map<String, String> params, final Map<String, File> files,
			final String filePath, final float seconds) {
		// Captured when the upload starts so the clip is filed under the device it was recorded
		// for, even if the user switches device before the response arrives.
		final String equipId = mEquipId;

		new Thread() {
			public void run() {
				String result;
				try {
					// Runs off the main thread; a "result" field equal to "1" means the server
					// accepted the file, any other value sends ERROR, and any exception (network,
					// JSON) sends NET_ERROR.
					result = FileImageUpload.post(url, params, files);
					Logger.i("result:=", result);
					JSONObject json = new JSONObject(result);
					String string = json.getString("result");
					if (string.equals("1")) {
						String currentTime = DateUtils.getCurrentTime();
						RecorderBean recorderBean = new RecorderBean();
						recorderBean.fileString = filePath;
						recorderBean.currentTime = currentTime;
						recorderBean.time = seconds;
						recorderBean.userId = mUserId;
						recorderBean.type = 0;
						recorderBean.equipId = equipId;
						recorderBean.headUrl = mHeadUrl;
						Logger.i("====mRecorderBean.equipId=====",
								recorderBean.equipId + "");
						Message succeed = mVoiceHandler.obtainMessage(SUCCEED,
								recorderBean);
						mVoiceHandler.sendMessage(succeed);
					} else {
						Message message = mVoiceHandler.obtainMessage(ERROR,
								filePath);
						mVoiceHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = mVoiceHandler.obtainMessage(NET_ERROR,
							filePath);
					mVoiceHandler.sendMessage(message);
				}
			};
		}.start();

	}

	@Override
	protected void onPause() {
		// Playback follows the activity lifecycle: paused when the screen leaves the foreground,
		// resumed when it returns.
		super.onPause();
		AudioPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AudioPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioPlayer.release();

		// Drops pending upload results so none are handled after the activity is destroyed.
		mVoiceHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// Resets the previously animated row before animating the tapped one.
		if (mViewanim != null) {
			mViewanim.setBackgroundResource(R.drawable.wife_4);
			mViewanim = null;
		}
		mViewanim = view.findViewById(R.id.id_recorder_anim);
		mViewanim.setBackgroundResource(R.drawable.voice_anim);
		AnimationDrawable drawable = (AnimationDrawable) mViewanim
				.getBackground();
		drawable.start();
		// While something is playing, any tap pauses it and shows the static icon; otherwise the
		// tapped clip's file is played and the completion listener resets the icon.
		if (AudioPlayer.isPlay()) {
			AudioPlayer.pause();
			drawable.stop();
			mViewanim.setBackgroundResource(R.drawable.wife_4);
		} else {
			// 播放录音并监听是否播放完成
			AudioPlayer.play(((RecorderBean) mVoiceAdapter.getList().get(position)).fileString,
					new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mViewanim.setBackgroundResource(R.drawable.wife_4);
						}
					});
		}

	}

	// Receives upload results on the main thread; the activity is held only through a
	// WeakReference.
	class VoiceHandler extends Handler {
		WeakReference<Activity> mWeakReferenceActivity;

		public VoiceHandler(Activity activity) {
			mWeakReferenceActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCEED:
				RecorderBean bean = (RecorderBean) msg.obj;
				mRecorderBean = bean;
				// A result for a device other than the one now shown is appended to that device's
				// stored list instead, e.g. recorded on device A, switched to B, so the clip is
				// saved under A and B's visible list is untouched.
				if (!TextUtils.equals(bean.equipId, mEquipId)) {
					List<RecorderBean> saved = (List<RecorderBean>) SharedpreferncesUtil.readList(
							BaseApplication.getContext(), bean.equipId);
					if (saved == null) {
						saved = new ArrayList<RecorderBean>();
					}
					saved.add(bean);
					SharedpreferncesUtil.saveList(saved,
							BaseApplication.getContext(), bean.equipId);
					break;
				}
				mListData.add(bean);
				SharedpreferncesUtil.saveList(mListData,
						BaseApplication.getContext(), mEquipId);
				// The list is saved whether or not the activity is still reachable; only the view
				// refresh needs it.
				Activity activity = (Activity) mWeakReferenceActivity.get();
				if (activity != null) {
					Logger.i("=====handler=====", mListData.get(0).fileString
							+ "mListData:" + mListData.size());
					mVoiceAdapter.setList(mListData);
					mListView.setAdapter(mVoiceAdapter);
					mVoiceAdapter.notifyDataSetChanged();
					mListView.smoothScrollToPosition(mListView.getCount() - 1);
				}
				break;
			// The server answered but rejected the file: the user is told to resend and the local
			// recording is deleted.
			case ERROR:
				Activity activity1 = (Activity) mWeakReferenceActivity.get();
				if (activity1 != null) {
					ToastUtil.showStringToast("发送失败，请重新发送");
					String path = (String) msg.obj;
					String dir = path.substring(0, path.lastIndexOf("/"));
					String filename = path.substring(path.lastIndexOf("/") + 1);
					FileUtils.delDirFile(dir, filename);
				}
				break;
			// Covers network and parse failures; the toast and file deletion run without checking
			// the activity reference.
			case NET_ERROR:
				ToastUtil.showStringToast("语音发送失败,请检查你的网络");
				String path = (String) msg.obj;
				String dir = path.substring(0, path.lastIndexOf("/"));
				String filename = path.substring(path.lastIndexOf("/") + 1);
				FileUtils.delDirFile(dir, filename);
				break;
			}
		}

	}
}
