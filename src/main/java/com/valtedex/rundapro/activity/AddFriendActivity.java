/*
 * Lets the user look up a friend by phone number and reach the QR code and address-book screens.
 * Submitting the search box posts the text to the contacts-list endpoint. The reply returns as an
 * EventBus ResponseInfo event, guarded by the shared "eventbus" marker, and the first matching
 * user id opens PersonHuiFuAcitivty. The activity registers with EventBus in initView and
 * unregisters in onDestroy. modifyStyle uses reflection on SearchView's private fields to hide the
 * hint icon and replace the search plate background.
 */
package com.valtedex.rundapro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.ConcatListBean;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity;

/**添加朋友*/
public class AddFriendActivity extends BaseAcitivity {
	

	private ImageView myqcoad;
	private ImageButton basebar_return;
	private LinearLayout qr_code, contacts_friend;
	private SearchView sc_scaddfriend;
	private RelativeLayout qr;

	@Override
	public int getLayoutResID() {
		return R.layout.add_frend;
	}

	@Override
	public void initView() {
		// Registered here so a subscriber exists before any search can be submitted.
		EventBus.getDefault().register(this);
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		qr_code = (LinearLayout) findViewById(R.id.qr_code);
		contacts_friend = (LinearLayout) findViewById(R.id.contacts_friend);
		myqcoad = (ImageView) findViewById(R.id.myqcoad);
		qr = (RelativeLayout) findViewById(R.id.qr);
		// 搜索框
		sc_scaddfriend = (SearchView) findView(R.id.sc_scaddfriend);
		// Must come after sc_scaddfriend is assigned, because modifyStyle reads that field as well
		// as its parameter.
		modifyStyle(sc_scaddfriend);
		// 设为false表示SearchView以默认展开的方式显示，即SearchView的搜索框始终显示，点击搜索框的时候可以出现软间盘。
		sc_scaddfriend.setIconified(false);

	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		qr_code.setOnClickListener(this);
		contacts_friend.setOnClickListener(this);
		myqcoad.setOnClickListener(this);
		qr.setOnClickListener(this);

		// 搜索框提交查询
		sc_scaddfriend
				.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

					@Override
					public boolean onQueryTextSubmit(String query) {
						// Blank submissions send nothing; returning true tells SearchView the
						// submit was handled.
						if (!TextUtils.isEmpty(query)&&query!=null) {
							// 发送网络请求数据
							queryFriend(query);
						}
						return true;
					}

					@Override
					public boolean onQueryTextChange(String newText) {

						// Returning false leaves text changes to SearchView's default handling, so
						// no search runs while typing.
						return false;
					}
				});
	}

	@Override
	public void initData() {

	}

	private void queryFriend(String phoneArrays) {
		// Marks this screen as the owner of the next reply before posting, so onEventMainThread
		// accepts it.
		GlobalFields.aboutEventBus.put("eventbus", "AddFriendActivity");
		ActionModle actionModle = new ActionModle();
	    actionModle.actionType= "http://203.0.113.1:8080/petconsole/";
		actionModle.Url = "http://203.0.113.1:8080/petconsole/general_getContactsList.action";
		// The single typed string is sent as the phoneArrays parameter.
		actionModle.addParam("phoneArrays", phoneArrays);
		XUtilsHttpUtils.getInstance().Post(actionModle);
		
	}
	public void onEventMainThread(ResponseInfo info) {
		// Replies addressed to another screen are ignored here.
		if(GlobalFields.aboutEventBus.get("eventbus").equals("AddFriendActivity")){
			if(info != null){
				String result=(String) info.result.toString();
				if (result.equals("-1")) {
    				ToastUtil.showStringToast("请检查网络");
    			}else if(!(TextUtils.isEmpty(result))){
    				 Gson gson=new Gson();
    	             ConcatListBean concatListBean = gson.fromJson(result, ConcatListBean.class);
    	             // Only the first entry is used, so with two matches the second is never
    	             // shown; a null or empty list is reported as no such user.
    	             if (concatListBean.ConcatList!=null && !concatListBean.ConcatList.isEmpty()) {
    	            	 Intent intent=new Intent(this,PersonHuiFuAcitivty.class);
 						// The target screen receives the user id under the extra key "substring".
 						intent.putExtra("substring", concatListBean.ConcatList.get(0).userId);
 						startActivity(intent);
					}else {
						ToastUtil.showStringToast("没有此用户");
					}
    			}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.myqcoad:
			 Intent intent3=new Intent(this,MyQrCodeActivity.class);
			 startActivity(intent3);
			break;
		case R.id.contacts_friend:
			 Intent intent=new Intent(this,AddAddressBookFriendActivity.class);
			 startActivity(intent);
			break;
		case R.id.qr_code:
			 Intent intent2=new Intent(this,MyQrCodeActivity.class);
			 startActivity(intent2);
			break;
		
		case R.id.qr:
			Intent rintent = new Intent(this, MyQrCodeActivity.class);
			startActivity(rintent);
			break;
		}
	}
	
	/**
     * 重写onActivityResult，检查返回数据中是否含有result
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                if (data.getExtras().containsKey("result")) {
                }
            }
		}
	}

	/**
	 * 创建菜单选项
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2 and 3 are the values onOptionsItemSelected switches on; the fourth argument
		// sets display order.
		menu.add(0, 2, 1, "关于").setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 3, 2, "帮助").setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	/**
	 * 实现菜单项的点击事件
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case 2:
			new AlertDialog.Builder(this).setMessage("")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface,
								int i) {

						}
					}).setIcon(android.R.drawable.ic_menu_info_details)
					.setTitle("作者").show();
			break;
		case 3:
			new AlertDialog.Builder(this).setMessage("")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface,
								int i) {

						}
					}).setTitle("帮助").setIcon(android.R.drawable.ic_menu_help)
					.show();
			break;
		}
		// Returns false in every case, after any dialog for ids 2 or 3 has been shown.
		return false;
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	/**
	 * 更改搜索框的样式
	 * @param msearchView
	 */
	  private void modifyStyle(SearchView msearchView) {
	       try {
	          // getDeclaredField searches only this exact runtime class, not its superclasses, so
	          // a missing field throws and the catch leaves the default style.
	          Class<?> argClass = msearchView.getClass();
	          // 拿到mSearchHintIcon 的Field
	          Field mSearchHintIconField = argClass
	                .getDeclaredField("mSearchHintIcon");
	          // 使其可以取值
	          mSearchHintIconField.setAccessible(true);
	          // 获取到左边搜索框的图标，隐藏起来
	          View mSearchHintIcon = (View) mSearchHintIconField
	                .get(sc_scaddfriend);
	          mSearchHintIcon.setVisibility(View.GONE);
	          // 获取到搜索框的背景颜色，并更换掉
	          Field ownField = argClass.getDeclaredField("mSearchPlate");
	          ownField.setAccessible(true);
	          View mView = (View) ownField.get(msearchView);
	          mView.setBackground(getResources().getDrawable(
	                R.drawable.shape_addsafearea_search));
	       } catch (Exception e) {
	          e.printStackTrace();
	       }
	    }
	  @Override
	  protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the finished activity stops receiving ResponseInfo events.
		EventBus.getDefault().unregister(this);
	  }
}
