/*
 * Lets the user find another user either by typing a phone number or nickname or by scanning a
 * code, and opens MyQrCodeActivity and ContactsActivity. Clicks arrive through ButterKnife
 * handlers bound in onCreateExecute. A typed search goes to the PhoneContactsPresenter made in
 * createPresenter, and showConcatList, the ConcatListView callback that getUI exposes, opens the
 * first match. A scan starts CaptureActivity for a result; onActivityResult cuts a user id out of
 * the scanned text and asks MyFragmentAPI for that account, with AddFriendsUserInfoCallback
 * handling the reply.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.tabPet.zxing.android.CaptureActivity;
import com.valtedex.rundapro.tabPetCircle.views.ConcatListView;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;
import com.valtedex.rundapro.tabPetCircle.camera.PhoneContactsPresenter;
import com.valtedex.rundapro.utils.AndroidUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.HashMap;

public class AddFriends extends BaseMVPActivity implements ConcatListView {
    /**
     * Request code given to startActivityForResult in setScan and matched again in
     * onActivityResult; it must stay the same in both places.
     */
    private static final int REQUEST_SCAN = 0;
    /**
     * Extra key under which the scan result carries the scanned text.
     */
    private static final String CODED_CONTENT_KEY = "codedContent";
    private static final String CODED_BITMAP_KEY = "codedBitmap";

    @Bind(R.id.search_friends)
    ImageView search_friends;
    @Bind(R.id.search_phone)
    EditText search_phone;
    @Bind(R.id.iv_back)
    RelativeLayout iv_back;
    @Bind(R.id.my_qrcode)
    LinearLayout my_qrcode;
    @Bind(R.id.scan)
    LinearLayout scan;
    @Bind(R.id.contacts)
    LinearLayout contacts;

    @Override
    protected UiLifecycle createPresenter() {
        return createSearchPresenter();
    }

    /**
     * Only a zero-length string is rejected here; text made only of spaces is sent to the
     * presenter as typed.
     */
    @OnClick(R.id.search_friends)
    public void setSearch_friends() {
        if (TextUtils.isEmpty(search_phone.getText().toString())){
            ToastUtil.showStringToast("手机号或昵称不能为空");
        }else {
            //上传手机号 或者搜索 宠物圈 用户
            ((PhoneContactsPresenter) getPresenter()).uploadPhoneContacts(search_phone.getText().toString());
            // The keyboard is hidden after the request is sent, using whatever view holds focus at
            // that moment.
            AndroidUtils.hideSoftInput(this, getCurrentFocus());
        }
    }
    @OnClick(R.id.iv_back)
    public void setIv_back() {
        // A down event followed by an up event for the back key makes the activity handle this
        // exactly like a hardware back press, rather than simply finishing.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
    @OnClick(R.id.my_qrcode)
    public void setMy_qrcode() {
        startActivity(new Intent(this, MyQrCodeActivity.class));
    }
    @OnClick(R.id.contacts)
    public void setContacts() {
        startActivity(new Intent(this, ContactsActivity.class));
    }
    @OnClick(R.id.scan)
    public void setScan() {
        Intent intent = new Intent(this,CaptureActivity.class);
        startActivityForResult(intent,REQUEST_SCAN);
    }
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because search_phone is still null until binding has
        // filled it.
        initEditorAction();
    }

    private void initEditorAction() {
        search_phone.setOnEditorActionListener(new AddFriendsEditorActionListener(this));
    }

    /**
     * Kept separate from createPresenter so a subclass can supply its own presenter, which must
     * still be a PhoneContactsPresenter for the cast in setSearch_friends.
     */
    protected PhoneContactsPresenter createSearchPresenter() {
        return new PhoneContactsPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String userId = data.getStringExtra(CODED_CONTENT_KEY);
                // Text of 100 characters or fewer, or no text at all, is ignored without any
                // message to the user. Longer text has its first 100 characters cut off: for a
                // 130-character result, userId becomes the last 30 characters.
                if (!TextUtils.isEmpty(userId) && userId.length() > 100) {
                    userId = userId.substring(100, userId.length());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", userId);
                    // The callback gets this activity and the extracted id, so it can act on the
                    // screen once the account data arrives.
                    MyFragmentAPI.getDefult().accountData(params, new AddFriendsUserInfoCallback(this,userId));

                }

            }
        }
    }

    @Override
    public void showConcatList(ConcatListBean bean) {
        // A null or empty list both count as no match; with several matches only the first entry's
        // id and name are used.
        if (bean.ConcatList != null && bean.ConcatList.size() != 0) {
            //跳转搜索到的用户信息
            SingleInfoActivity.start(this, bean.ConcatList.get(0).userId, bean.ConcatList.get(0).userName);
        } else {
            ToastUtil.showStringToast("没有此用户");
        }
    }
}
