/*
 * Reacts to a ToggleButton change by saving the switch for setting "3", sliding a separate thumb
 * ImageButton right or left with a 200 ms, 40 dp animation, and posting the location-sharing flag
 * through XUtilsHttpUtils. The user id sent is fixed when the listener is built, so a later
 * sign-in isn't picked up. Before each post, location writes its tag into the shared
 * GlobalFields.aboutEventBus map, which onEventMainThread checks.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.global.BaseApplication;


/**
 * Listener for setting "3", which stores the switch locally and sends shareGeolocation to the
 * server.
 */
public class PrivacyLocationToggleListener implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private String settingName;
    private ToggleButton toggle;
    private ImageButton toggle_Button;
    private String muser;

    public PrivacyLocationToggleListener(Context context, String settingName, ToggleButton toggle, ImageButton toggle_Button) {
        this.context = context;
        this.settingName = settingName;
        this.toggle = toggle;
        this.toggle_Button = toggle_Button;
        String userid = SharedpreferncesUtil.getString(context,
                "userid", null);
        // Uses "temporaryuserid" when "userid" is empty or absent. muser may still be null.
        if (!TextUtils.isEmpty(userid)) {
            muser = userid;
        } else {
            muser = SharedpreferncesUtil.getString(BaseApplication.getContext(),
                    "temporaryuserid", null);
        }
    }
    /**
     * The last value sent: 0 from the checked branch, 1 from the unchecked one.
     */
    private int location;
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only setting "3" is stored locally. Other names still move the thumb and, when
        // unchecked, still post.
        if ("3".equals(settingName)) {
            // Stored through SettingUtils under the key "yrtgdff", with the checked state as its
            // value.
            SettingUtils.set(context, "yrtgdff", isChecked);
        }
        // The thumb's existing params are changed in place, so rules added on earlier toggles stay
        // set alongside the new ones.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toggle_Button
                .getLayoutParams();

        if (isChecked == true) {
            lp.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
            if ("3".equals(settingName)) {
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggl2);
                // isChecked is true in this branch, so this always sends location 0.
                if (!isChecked) {
                    location = 1;
                    location(location);
                } else {
                    location = 0;
                    location(location);
                }
            }
            toggle_Button.setLayoutParams(lp);
            // The checked state shows the "on" thumb image.
            toggle_Button.setImageResource(R.drawable.progress_thumb_selector);
            toggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The thumb starts 40 dp to the right of its new place and slides there in 200 ms; at
            // density 2 that is 80 px.
            TranslateAnimation animation = new TranslateAnimation(CommonUtils.dip2px(
                    context, 40), 0, 0, 0);
            animation.setDuration(200);
            toggle_Button.startAnimation(animation);
        } else {
            if ("3".equals(settingName)) {
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggl2);
            }
            lp.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
            toggle_Button.setLayoutParams(lp);
            toggle_Button
                    .setImageResource(R.drawable.progress_thumb_off_selector);
            // Unchecked sends 1 for any settingName, while the checked branch sends only for "3".
            location = 1;
            location(location);
            toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            TranslateAnimation animation = new TranslateAnimation(
                    CommonUtils.dip2px(context, -40), 0, 0, 0);
            animation.setDuration(200);
            toggle_Button.startAnimation(animation);
        }
    }
    /**
     * Tags the shared slot with "PrivacyLocationToggleListener" before posting shareGeolocation and userId.
     */
    public void location(int location) {
        // The key "eventbus" holds whichever tag was written last, so a later writer of that map
        // replaces this one.
        GlobalFields.aboutEventBus.put("eventbus", "PrivacyLocationToggleListener");
        ActionModle actionModle=new ActionModle();
        actionModle.actionType="http://203.0.113.10:8080/petconsole/";
        actionModle.Url="http://203.0.113.10:8080/petconsole/general_saveGlobalInfo.action";
        // Sends 0 or 1 as shareGeolocation, together with the id chosen at construction, which may
        // be null.
        actionModle.addParam("shareGeolocation", location);
        actionModle.addParam("userId", muser);
        // The request's URL, actionType and parameters all travel in the ActionModle handed to
        // Post.
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }
    public void onEventMainThread(ResponseInfo result) {
        // Receives every posted ResponseInfo. Acts only when the tag reads "PrivacyLocationToggleListener".
        if (GlobalFields.aboutEventBus.get("eventbus").equals("PrivacyLocationToggleListener")) {

        }
    }
}
