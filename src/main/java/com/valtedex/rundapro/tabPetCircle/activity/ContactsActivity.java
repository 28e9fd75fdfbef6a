/*
 * Shows the device's phone contacts as a list once the contacts permission is available.
 * onCreateExecute binds views and either asks for READ_CONTACTS or loads at once, and
 * onRequestPermissionsResult loads after a grant. Loading runs on a ContactsLoadThread and
 * attaches a ContactsItemClickListener. The list arrives through showConcatList, which keeps it in
 * contactList and hands it to a ContactsAdapter.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.views.ConcatListView;
import com.valtedex.rundapro.tabPetCircle.adapter.ContactsAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;
import com.valtedex.rundapro.tabPetCircle.camera.PhoneContactsPresenter;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseMVPActivity implements ConcatListView{
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACTS = 0x11;
    private static final String PHONEBOOK_LABEL = "phonebook_label";
    //根据不同的列的ID，分别来定义变量作为常量内容
    private static final int QUERY_NAME_INDEX = 0;
    private static final int QUERY_NUMBER_INDEX = 1;
    /**
     * Columns to read from the contacts phone table, in the order the index constants above
     * expect; the third is the label column named by PHONEBOOK_LABEL.
     */
    static final String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,//显示姓名
            ContactsContract.CommonDataKinds.Phone.NUMBER,//查找电话号码
            PHONEBOOK_LABEL};//标签索引。
    @Bind(R.id.iv_back)
    RelativeLayout iv_back;
    @Bind(R.id.friends_listview)
    ListView friends_listview;
    List<String> contactNames = new ArrayList<>();
    /**
     * Holds the last list passed to showConcatList; null until the first non-null list arrives.
     */
    List<ConcatListBean.ConcatList> contactList;
    @Override
    protected UiLifecycle createPresenter() {
        return createContactsPresenter();
    }
    @OnClick(R.id.iv_back)
    public void setIv_back() {
        finish();
    }
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);

        // Before Android 6.0 the permission is granted at install, so only newer versions need the
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult; nothing is loaded until then.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        } else {
            loadContacts();
        }
    }


    protected PhoneContactsPresenter createContactsPresenter() {
        return new PhoneContactsPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, loads nothing and shows no
        // message, leaving the list empty.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    //获取通讯录中的手机号
    private void loadContacts() {
        // Reading runs on a separate thread, so the screen shows before contacts are read; the
        // item listener is set at the same time the load starts.
        new ContactsLoadThread(ContactsActivity.this).start();
        friends_listview.setOnItemClickListener(new ContactsItemClickListener(ContactsActivity.this));
    }

    @Override
    public void showConcatList(ConcatListBean bean) {
        // An empty but non-null list still replaces the adapter, giving an empty list; only null
        // shows the error toast.
        if (bean.ConcatList != null) {
            contactList = bean.ConcatList;
            ContactsAdapter adapter = new ContactsAdapter(this, contactList);
            friends_listview.setAdapter(adapter);
        } else {
            ToastUtil.showStringToast("获取数据错误");
        }
    }
}
