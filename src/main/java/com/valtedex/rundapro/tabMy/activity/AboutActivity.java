/*
 * About screen. initLayout inflates the layout, binds its views and shows the installed version
 * name. Each row's tap then opens another screen, checks for an update, or shows a phone popup.
 * The version read at layout time is kept in versionName and reused as the parameter of the update
 * request, so initLayout must have run before that row is tapped.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.tabMy.views.PhonePopuwindow;
import com.valtedex.rundapro.utils.PackageUtils;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.UpdateManager;

import java.util.HashMap;

public class AboutActivity extends MeBaseActivity {

    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.call)
    RelativeLayout call;
    @Bind(R.id.check_update)
    RelativeLayout check_update;
    @Bind(R.id.official_website)
    RelativeLayout official_website;
    @Bind(R.id.idear_back)
    RelativeLayout idear_back;
    @Bind(R.id.rl_service)
    RelativeLayout rl_service;
    @Bind(R.id.rl_about_pet)
    RelativeLayout rl_about_pet;
    private String versionName;
    /**
     * Created on the first tap and reused on later taps, so the same popup instance is shown each
     * time.
     */
    private PhonePopuwindow phonePopuwindow;

    @OnClick(R.id.rl_about_pet)
    public void aboutPetCare() {
        startActivity(new Intent(this, AboutPetCarActivity.class));
    }

    @OnClick(R.id.rl_service)
    public void setRl_service() {
        startActivity(new Intent(this, AboutPetCarServiceActivity.class));
    }

    @OnClick(R.id.idear_back)
    public void setIdear_back() {
        startActivity(new Intent(this, IdearBackActivity.class));
    }

    @OnClick(R.id.official_website)
    public void setOfficial_website() {
        startActivity(new Intent(this, WebsitekActivity.class));

    }

    @OnClick(R.id.check_update)
    public void setcheck_update() {

        HashMap<String, String> map = new HashMap<>();
        // Sends the version read in initLayout, which is the same string shown in the version
        // field.
        map.put("version", versionName);
        MyFragmentAPI.getDefult().checkUpdata(map, new HttpCallback<Testbean>() {
            @Override
            public void completed(Testbean result) {
                // A result of "1" means an update is offered, and the activity hands off to
                // UpdateManager with the download address and a prompt; any other value shows the
                // up-to-date toast.
                if (result.result.equals("1")) {
                    new UpdateManager(AboutActivity.this).checkUpdateInfo("http://www.updates.example/download/apk/app.apk", "为了您更好的体验！请您及时更新...");
                } else {
                    ToastUtil.showStringToast("已是最新版本");
                }
            }

            @Override
            public void failure(Throwable error) {
            }
        });

    }

    @OnClick(R.id.call)
    public void setcall() {

        if (phonePopuwindow == null) {
            phonePopuwindow = new PhonePopuwindow(this);
        }
        // The popup is anchored to the call row's window and placed at the bottom centre with no
        // offset.
        phonePopuwindow.showAtLocation((View) findViewById(R.id.call),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
        setTitle("关于");
        ButterKnife.bind(this);
        // Read before the text is set and kept in versionName for later update checks.
        versionName = PackageUtils.getVersionName(PetApplication.getContext());
        version.setText(versionName);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
