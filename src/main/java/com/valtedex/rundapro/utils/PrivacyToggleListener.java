/*
 * Reacts to a privacy switch being flipped: onCheckedChanged saves the new state under a key
 * chosen by settingName, sends the server the inverse through attion or dinymic, then moves,
 * restyles and animates the thumb image. The user id sent with each request is resolved once, in
 * the constructor, so a later change to the stored id doesn't reach this listener. attion and
 * dinymic write a tag to the shared GlobalFields.aboutEventBus map before posting, and
 * onEventMainThread compares that tag when a ResponseInfo arrives. A settingName other than "1" or
 * "2" saves and sends nothing, but the thumb still moves.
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
 * Listener for settings "1" and "2". It saves the switch state locally, posts it to the server and
 * slides the thumb image.
 */
public class PrivacyToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Used both for saving the switch state and for converting the animation offsets from dp to
     * pixels.
     */
    private Context context;
    private String settingName;
    private ToggleButton toggle;
    private ImageButton toggle_Button;
    /**
     * The user id sent with every request of this listener; it may be null.
     */
    private String muser;
    /**
     * Last allowAttention value sent for setting "1": 1 while unchecked, 0 while checked.
     */
    private int attention;
    /**
     * Last dynamicInfo value sent for setting "2", with the same 1/0 inversion.
     */
    private  int dynim;
    /**
     * toggle is the switch whose text gravity follows the state; toggle_Button is the thumb image
     * that is repositioned over it.
     */
    public PrivacyToggleListener(Context context, String settingName, ToggleButton toggle, ImageButton toggle_Button) {
        this.context = context;
        this.settingName = settingName;
        this.toggle = toggle;
        this.toggle_Button = toggle_Button;
        // Falls back to "temporaryuserid" when "userid" is empty or absent. If neither is stored,
        // muser stays null and is sent as userId.
        String  userid = SharedpreferncesUtil.getString(context,
                "userid", null);
        if (!TextUtils.isEmpty(userid)) {
            muser=userid;
        } else {
            // Read through BaseApplication's context; both reads go to the same "pet_config" file,
            // because SharedpreferncesUtil uses SPUtils' methods.
            muser = SharedpreferncesUtil.getString(BaseApplication.getContext(),
                    "temporaryuserid", null);
        }
    }

    /**
     * The local save never depends on the request's outcome, so the stored state holds the new
     * value even if the post fails.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if("1".equals(settingName)){
            SettingUtils.set(context, "fdsad", isChecked);
            // The server value is the inverse of the switch: unchecked sends 1 and checked sends
            // 0.
            if(!isChecked){
                attention = 1;
                attion(attention);
            }else{
                attention = 0;
                attion(attention);
            }
        }else if("2".equals(settingName)){
            // Same inversion as setting "1": unchecked sends dynamicInfo 1 and checked sends 0.
            SettingUtils.set(context, "khjfgkjk", isChecked);
            if(!isChecked){
                dynim = 1;
                dinymic(dynim);
            }else{
                dynim = 0;
                dinymic(dynim);
            }
        }
        // The cast requires toggle_Button to be a direct child of a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();

        // For settings "1" and "2", both branches set both ALIGN_RIGHT and ALIGN_LEFT, so each
        // call overwrites what the other branch left.
        if (isChecked == true) {
            lp.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
            if("1".equals(settingName)){
                // For setting "1", the thumb's left edge is anchored to the voice_tog view;
                // setting "2" uses toggle1 instead.
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.voice_tog);
            }else if("2".equals(settingName)){
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle1);
            }
            // Setting the params again makes the view lay itself out under the changed rules.
            toggle_Button.setLayoutParams(lp);
            toggle_Button.setImageResource(R.drawable.progress_thumb_selector);
            // The switch's own content moves to the right edge while the thumb image changes to
            // the "on" drawable.
            toggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The thumb starts 40 dp right of its new position and slides back over 200 ms. The
            // off branch starts 40 dp to the left.
            TranslateAnimation animation = new TranslateAnimation(
                    CommonUtils.dip2px(context, 40), 0, 0, 0);
            animation.setDuration(200);
            toggle_Button.startAnimation(animation);
        } else {
            if("1".equals(settingName)){
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.voice_tog);
            }else if("2".equals(settingName)){
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle1);
            }
            lp.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
            toggle_Button.setLayoutParams(lp);
            toggle_Button.setImageResource(R.drawable.progress_thumb_off_selector);
            toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            TranslateAnimation animation = new TranslateAnimation(
                    CommonUtils.dip2px(context, -40), 0, 0, 0);
            animation.setDuration(200);
            toggle_Button.startAnimation(animation);
        }
    }
    /**
     * Tags the shared slot with "PrivacyToggleListener" before posting, so a response handler can tell
     * whose request it was. Sends allowAttention with userId.
     */
    public void attion(int atten) {
        // The map has a single "eventbus" slot, so whichever sender writes last is the one any
        // arriving response is compared against.
        GlobalFields.aboutEventBus.put("eventbus","PrivacyToggleListener");
        ActionModle actionModle=new ActionModle();
        // Post reads only Url and params; actionType travels with the ActionModle to the response
        // callback.
        actionModle.actionType="http://203.0.113.10:8080/petconsole/";
        actionModle.Url="http://203.0.113.10:8080/petconsole/general_saveGlobalInfo.action";
        actionModle.addParam("allowAttention", atten);
        actionModle.addParam("userId", muser);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * Same tagging as attion, but sends dynamicInfo.
     */
    public void dinymic(int dinym) {
        GlobalFields.aboutEventBus.put("eventbus","PrivacyToggleListener");
        ActionModle actionModle=new ActionModle();
        actionModle.actionType="http://203.0.113.10:8080/petconsole/";
        actionModle.Url="http://203.0.113.10:8080/petconsole/general_saveGlobalInfo.action";
        // Only the parameter name differs from attion; the endpoint and the userId parameter are
        // the same.
        actionModle.addParam("dynamicInfo", dinym);
        actionModle.addParam("userId", muser);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }
    /**
     * The name follows EventBus's main-thread handler convention, so a delivered ResponseInfo is
     * handled on the UI thread.
     */
    public void onEventMainThread(ResponseInfo result) {

        // Every posted ResponseInfo lands here. Only responses arriving while the tag still reads
        // "PrivacyToggleListener" enter the block.
        if(GlobalFields.aboutEventBus.get("eventbus").equals("PrivacyToggleListener")) {

        }
    }
}
