/*
 * Hosts four bottom tabs (home, pet, information, setting) that share one fragment container, and
 * sets the title bar, a badge animation and a compose menu to match the tab. onCreate builds the
 * views, selects home through switchUI and then attaches the listeners. Each tab listener updates
 * the selection state and calls switchUI, which hides the visible fragment and shows or adds the
 * chosen one under its class-name tag. The indext field controls whether a pet click switches
 * tabs. A Handler-posted Runnable replays the badge animation while the stored "isadme" flag is
 * true.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseFragmentActivity;
import com.valtedex.rundapro.dialog.DynMic;
import com.valtedex.rundapro.fragment.HomeFragment;
import com.valtedex.rundapro.fragment.InfoFragment;
import com.valtedex.rundapro.fragment.PetFragment;
import com.valtedex.rundapro.fragment.SettingFragment;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.utils.AppUtil;
import com.valtedex.rundapro.utils.Bimp;
import com.valtedex.rundapro.utils.FileUtil;
import com.valtedex.rundapro.utils.MyActivityManager;
import com.valtedex.rundapro.utils.ResUtils;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.SystemStatusManager;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.view.PetPopWindow;

import java.io.File;
import java.io.IOException;

public class MainActivity extends BaseFragmentActivity{
    /**
     * Selected tab number, set to 1 through 4 for home, pet, information and setting by the
     * matching listener.
     */
    int curIndex = 1;
    /**
     * Static values that switchUI clears at the start of every call and then fills with the
     * fragment and tag it picks.
     */
    private static Fragment fragment;
    private static String tag;
    
    public LinearLayout ll_homepage;
    public LinearLayout ll_pet;
    public LinearLayout ll_information;
    public LinearLayout ll_setting;
    private ImageButton ib_addview;
    
    private TextView basebar_title;
	private String userId;
	private String equipId;
    /**
     * Pet-tab gate: 2 lets a pet click switch tabs, and the pet switch sets it to 3. Home and
     * setting clicks set it back to 2, and an information click resets it only from 3.
     */
    public int indext = 2;
	private PetPopWindow petPopWindow;
	/**
	 * Set to 1 when the pet tab is shown and 2 when the information tab is shown.
	 */
	private int isPetOrInfoBtn;
	private ImageView iv_pencil;
	
	private ImageView zhongjie;
	private boolean isAdMe;
	/**
	 * Preference key for the flag that shows the zhongjie badge and starts its loop; the pet tab's
	 * add button clears it.
	 */
	private static final String ISAIDEME = "isadme";
	Handler handler = new Handler();
	
	// Replays the badge animation every 3 seconds
	Runnable runnable = new Runnable() {
		
		 
        @Override
        public void run() {
        	// On the first tick this plays the alpha animation loaded in initView; from then on it
        	// plays whatever method() last loaded.
        	zhongjie.startAnimation(myAnimation_Scale);
        	method();
            // Reposting keeps the loop going every 3000 ms until removeCallbacks is called in
            // switchUI, in the add-button click or in onDestroy.
            handler.postDelayed(this, 3000);
        }

        
    };
    private Animation myAnimation_Scale;
    
    
    /**
     * Replaces myAnimation_Scale with the delete animation and starts it on the badge, so the same
     * tick starts two animations in a row.
     */
    private void method() {
    	myAnimation_Scale = AnimationUtils.loadAnimation(this,
		R.anim.my_delete_action );
		zhongjie.startAnimation(myAnimation_Scale);		
	}
	
	
	/**
	 * Tag of the fragment currently shown. switchUI hides that fragment before showing another. It
	 * is null until the first switch succeeds.
	 */
	private String currentContentFragmentTag = null;
    
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initView, because findView looks up views in it.
		setContentView(R.layout.activity_main);
		setTranslucentStatus();
		ResUtils.init(this);
		// initView must run before initData, because switchUI uses ib_addview, zhongjie and
		// basebar_title.
		initView();
		initData();
		setListener();
		MyActivityManager mam = MyActivityManager.getInstance();
		// Registers this activity with the shared activity stack held by MyActivityManager.
		mam.pushOneActivity(this);
	}
	
	/**
	 * Adds the translucent-status flag to the window only on API 19 and above; the tint manager is
	 * enabled with resource 0 on every API level.
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = getWindow();
		     WindowManager.LayoutParams winParams = win.getAttributes();
		     final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		     winParams.flags |= bits;
		     win.setAttributes(winParams);
		}
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(0);
			
	}
	
	private void initView() {
		ll_homepage = (LinearLayout) this.findView(R.id.ll_homepage);
		ll_pet = (LinearLayout) this.findView(R.id.ll_pet);
		ll_information = (LinearLayout) this.findView(R.id.ll_information);
		ll_setting = (LinearLayout) this.findView(R.id.ll_setting);
		ib_addview = (ImageButton) findViewById(R.id.ib_addview);
		basebar_title = (TextView) this.findView(R.id.basebar_title);
		iv_pencil = (ImageView) this.findView(R.id.iv_pencil);
		zhongjie = (ImageView) findViewById(R.id.zhongjie); 
		myAnimation_Scale = AnimationUtils.loadAnimation(this,
		R.anim.my_alpha_action);
		// The flag is read once at startup. When it is true the badge is shown and the first
		// replay runs 3 seconds later.
		isAdMe = SharedpreferncesUtil.getBoolean(mContext, ISAIDEME, false);
		if (isAdMe) {
			zhongjie.setVisibility(View.VISIBLE);
			handler.postDelayed(runnable, 3000);
		}else {
			zhongjie.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Selects home the same way the home listener does, but leaves indext at its initial value of
	 * 2.
	 */
	private void initData() {
		curIndex = 1;
		ll_homepage.setSelected(true);
		ll_pet.setSelected(false);
		ll_information.setSelected(false);
		ll_setting.setSelected(false);
		switchUI(this.ll_homepage.getId());
		basebar_title.setText("\u4e3b\u9875");
		
	}
	
	private void setListener() {
		ll_homepage.setOnClickListener(clickListener_homepage );
		ll_pet.setOnClickListener(clickListener_pet);
		ll_information.setOnClickListener(clickListener_information);
		ll_setting.setOnClickListener(clickListener_setting);
		iv_pencil.setOnClickListener(clickListener_pencil);
		// Registers static callbacks so that AlertListActivity and SettingActivity can close this
		// activity by calling finish on it.
		AlertListActivity.setmListener(new AlertListActivity.CallBackItemListener() {
			
			@Override
			public void callBackItem() {
				finish();
			}
		});
		SettingActivity.setmListener(new SettingActivity.CallBackQuitListener() {
			@Override
			public void callBackQuit() {
				finish();
			}
		});
	}
	
	
	private OnClickListener clickListener_homepage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			curIndex = 1;
			ll_homepage.setSelected(true);
			ll_pet.setSelected(false);
			ll_information.setSelected(false);
			ll_setting.setSelected(false);
			switchUI(v.getId());
			indext =2 ;
		}
	};
	
	private OnClickListener clickListener_pet = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Example: home then pet switches and sets indext to 3. A second pet click is ignored.
			// Information then sets it to 2, so pet switches again.
			if(indext ==2){
				curIndex = 2;
				ll_homepage.setSelected(false);
				ll_pet.setSelected(true);
				ll_information.setSelected(false);
				ll_setting.setSelected(false);
				switchUI(v.getId());
				indext = 3;
			}
			
			
		}
	};

    
	private OnClickListener clickListener_information = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the value 3 is reset; otherwise indext stays as it was.
			if(indext ==3 ){
				indext =2;
			}
					
			curIndex = 3;
			ll_homepage.setSelected(false);
			ll_pet.setSelected(false);
			ll_information.setSelected(true);
			ll_setting.setSelected(false);
			switchUI(v.getId());
			
		}
	};

	private OnClickListener clickListener_setting = new OnClickListener() {
		@Override
		public void onClick(View v) {
			curIndex = 4;
			ll_homepage.setSelected(false);
			ll_pet.setSelected(false);
			ll_information.setSelected(false);
			ll_setting.setSelected(true);
			switchUI(v.getId());
			indext = 2;
			
		}
	};
	private OnClickListener clickListener_pencil = new OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Builds a four-action dialog: text post, image picker, camera and cancel. Each action
		    // dismisses the dialog after it starts its screen.
		    DynMic.Builde dialogBuilder = new DynMic.Builde(MainActivity.this);
	        dialogBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	Intent intent = new Intent(MainActivity.this,DynaMicTextActivity.class);
	    			startActivity(intent);
	            	dialog.dismiss();
	            }
	        });
	        dialogBuilder.setNegativeButton(null, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	Intent intent = new Intent(MainActivity.this,ImageFileActivity.class);
	    			startActivity(intent);
	            	dialog.dismiss();
	            }
	        });
	        dialogBuilder.setNegativecamera(null, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	phtoto();
	            	dialog.dismiss();
	            	
	            }
	        });
	        dialogBuilder.setNegativecancel(null, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        });
	        dialogBuilder.create().show();
		}
	};

	private static final int TAKE_PICTURE = 1;
	private File rundaCameraPic;

	private void phtoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Uses the current time in milliseconds as the file name, so each capture gets a new file.
		String picName = String.valueOf(System.currentTimeMillis());
		// The file is kept in a field so that onActivityResult can read the captured photo from
		// its path.
		rundaCameraPic = FileUtil.createFile(picName);
		Uri uri = Uri.fromFile(rundaCameraPic);
		// EXTRA_OUTPUT makes the camera write the full image to this file rather than return a
		// thumbnail.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The photo is accepted only on RESULT_OK, with a file set, and while fewer than 9
			// items are selected; in any other case the result is dropped.
			if (resultCode == RESULT_OK && rundaCameraPic != null && Bimp.tempSelectBitmap.size() < 9) {

				String imagePath;
				try {
					imagePath = rundaCameraPic.getPath();
					// If this resize throws IOException, the exception is printed and no item is
					// added or screen opened.
					Bitmap revitionImageSize = Bimp.revitionImageSize(imagePath);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(imagePath);
					takePhoto.setBitmap(revitionImageSize);
					Bimp.tempSelectBitmap.add(takePhoto);
					if (rundaCameraPic != null) {
						Intent intent = new Intent(MainActivity.this,MainpicActivity.class);
						startActivity(intent);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			break;

		}
	}
	
	
	
  /**
   * Hides the current fragment and picks the one for the clicked tab id, reusing a fragment
   * already registered under its class simple name. It shows that fragment if it is already added,
   * or adds it otherwise, then commits and records the tag. Any exception is printed, and
   * currentContentFragmentTag is then left unchanged.
   */
  public  void switchUI(int id){
	try {
		fragment = null;
		tag = null;

		FragmentTransaction transaction = fmm.beginTransaction();
		// This is null on the first call, when only tabs restored after a restart are held.
		if(currentContentFragmentTag != null){
			Fragment currentFragment = fmm.findFragmentByTag(currentContentFragmentTag);
			if(currentFragment != null){
				transaction.hide(currentFragment);
			}
		}else{
			// After a restart the restored tabs are hidden, so the new tab is not drawn over one.
			for (Fragment restored : fmm.getFragments()) {
				transaction.hide(restored);
			}
		}
		switch (id) {
		case R.id.ll_homepage:
			tag = HomeFragment.class.getSimpleName() ;
			Fragment fragment3 = fmm.findFragmentByTag( tag);
			if (fragment3 != null) {
				fragment = fragment3;
			} else {
				// A non-empty equipId selects the HomeFragment constructor that takes the
				// equipment and user ids.
				if (!TextUtils.isEmpty(equipId)) {
	 				fragment =new HomeFragment(equipId, userId) ;
				} else {
					fragment = new HomeFragment();
				}
			}
			ib_addview.setVisibility(View.GONE);
			zhongjie.setVisibility(View.GONE);
			
			basebar_title.setText("\u4e3b\u9875");
			iv_pencil.setVisibility(View.INVISIBLE);
			break;
		case R.id.ll_pet:
			tag = PetFragment.class.getSimpleName() ;
			Fragment fragment2 = fmm.findFragmentByTag(tag );
			if (fragment2 != null) {
				fragment = fragment2;
			} else {
				 fragment = new PetFragment();
			}
			isPetOrInfoBtn = 1;
			ib_addview.setVisibility(View.VISIBLE);
			
           // The add button's listener is replaced every time this tab is shown. Here it stops the
           // badge loop, hides the badge, clears the stored flag and opens ReplyActivity.
           ib_addview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 handler.removeCallbacks(runnable);
                zhongjie.setVisibility(View.GONE);
				SharedpreferncesUtil.putBoolean(BaseApplication.getContext(),ISAIDEME, false);
				Intent intent = new Intent(MainActivity.this,ReplyActivity.class);
				startActivity(intent);
			}
		});
			
			ib_addview.setBackgroundResource(R.drawable.comment_r);
			basebar_title.setText("\u840c\u5ba0\u5708");
			iv_pencil.setVisibility(View.VISIBLE);
			// The flag is read again, because the add button may have cleared it since initView
			// read it.
			boolean isAdMe = SharedpreferncesUtil.getBoolean(mContext, ISAIDEME, false);
			
			if (isAdMe) {
				zhongjie.setVisibility(View.VISIBLE);
				// Removing pending callbacks first keeps a second loop from starting when a replay
				// is already queued.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 3000);
			}
			
			break;
		case R.id.ll_information:

			tag = InfoFragment.class.getSimpleName();
			Fragment fragment4 = fmm.findFragmentByTag(tag);
			if (fragment4 != null) {
				fragment = fragment4;
			} else {
				fragment = new InfoFragment();
			}
			isPetOrInfoBtn = 2;
			ib_addview.setVisibility(View.VISIBLE);
			ib_addview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new popup is created on every click and shown below the button, offset by
					// 10 pixels on each axis.
					petPopWindow = new PetPopWindow(MainActivity.this);
					petPopWindow.showAsDropDown(ib_addview, 10, 10);
				}
			});
			ib_addview.setBackgroundResource(R.drawable.more);
			basebar_title.setText("\u8d44\u8baf");
			iv_pencil.setVisibility(View.INVISIBLE);
			zhongjie.setVisibility(View.GONE);
	          // Leaving the pet tab stops the badge loop so the badge does not keep animating.
	          handler.removeCallbacks(runnable);

			break;
		case R.id.ll_setting:
			tag = SettingFragment.class.getSimpleName();
			Fragment fragment5 = fmm.findFragmentByTag(tag);
			if (fragment5 != null) {
				fragment = fragment5;
			} else {
				fragment = new SettingFragment();
			}
			ib_addview.setVisibility(View.INVISIBLE);

			basebar_title.setText("\u8bbe\u7f6e");
			iv_pencil.setVisibility(View.INVISIBLE);
			zhongjie.setVisibility(View.GONE);
	          handler.removeCallbacks(runnable);

			break;
		default:
			break;
		}
		// A reused fragment is already added and only needs showing. A new one is added with its
		// tag so that later findFragmentByTag calls find it.
		if (fragment != null && fragment.isAdded()) {
			transaction.show(fragment);
		} else {

			transaction.add(R.id.ll_fragmentRoot, fragment, tag);
		}
		transaction.commit();
		// The tag is recorded after commit so that the next switch hides this fragment.
		currentContentFragmentTag = tag;
	} catch (Exception e) {
		e.printStackTrace();
	}
}
  
  @Override
  protected void onDestroy() {
	  // Removes the pending replay so the runnable does not run on this activity's views after it
	  // is destroyed.
	  handler.removeCallbacks(runnable);
	  super.onDestroy();
  }
  
  @Override
  public void netError() {
  }
  
  @Override
	public void retry() {
		// Checks connectivity through AppUtil and shows one of two toast messages, depending on
		// the result.
		boolean isConnectNet = AppUtil.isNetworkAvailable(BaseApplication.getContext());
		if (isConnectNet) {
			ToastUtil.showStringToast("\u7f51\u8def\u94fe\u63a5\u6b63\u5e38");
		} else {
			ToastUtil.showStringToast("\u7f51\u8def\u94fe\u63a5\u65ad\u5f00");
		}
	}


}
