/*
 * Drives one of two custom settings switches. On each change it saves the choice through
 * SettingUtils, then either uploads a remind value for the user or changes the push silence
 * window. It then moves the thumb ImageButton to the matching side by rewriting its RelativeLayout
 * alignment rules and playing a slide. The user id for the upload is resolved once in the
 * constructor, where the listener also registers on EventBus, and it leaves the bus on the first
 * ResponseInfo event it receives.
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

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.global.BaseApplication;

import de.greenrobot.event.EventBus;

/**
 * 自动播放 自动播放音乐
 */

public class AutoPlayStartToggleListener implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private String settingName;
    private ToggleButton toggle;
    private ImageButton toggle_Button;
    /**
     * Fixed at construction; a later change of the stored ids does not reach this listener.
     */
    private String muser;
    /**
     * The last value sent by remind, rewritten on every auto-play change.
     */
    private int remind;
    /**
     * Serves either the "自动播放" or the "开机自启动" switch; settingName selects the preference key, the
     * side effect and the anchor view. With any other name the thumb still moves, but nothing is
     * saved and no anchor rule is changed.
     */
    public AutoPlayStartToggleListener(Context context, String settingName, ToggleButton toggle, ImageButton toggle_Button
            ) {
        this.context  = context;
        this.settingName = settingName;
        this.toggle = toggle;
        this.toggle_Button = toggle_Button;
        // USERID is read first. When it is empty, TEMPORARYUSERID is used instead, and that value
        // can also be null, which is then sent as userId.
        String str_petcount = SharedpreferncesUtil.
                getString(context, GlobalFields.USERID, null);
        // TextUtils.isEmpty treats both null and "" as missing, so an empty stored USERID also
        // falls back.
        if (!TextUtils.isEmpty(str_petcount)) {
            muser = str_petcount;
        } else {
            // The fallback reads through the application context, not the one passed in.
            String cache = SharedpreferncesUtil.
                    getString(BaseApplication.getContext(),
                            GlobalFields.TEMPORARYUSERID, null);
            muser = cache;
        }
        // Registers at construction. EventBus needs an onEvent method here, which is
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TranslateAnimation animation;
        // Exact text match; settingName must equal the label character for character.
        if ("自动播放".equals(settingName)) {
            // 根据是否选中，存入不同的数据，数据均存在了SharedPreferences中。
            SettingUtils.set(context, "auto_play", isChecked);
            // remind is 1 when checked and 0 otherwise, and it is uploaded on every change.
            if(isChecked) {
                remind =1;
                remind(remind);
            }else {
                remind = 0;
                remind(remind);
            }
        }else if("开机自启动".equals(settingName)) {
            // 根据是否选中，存入不同的数据，数据均存在了SharedPreferences中。
            SettingUtils.set(context, "is_auto_start", isChecked);
            // setSilenceTime takes a start hour and minute and an end hour and minute. Checked
            // sets 0:00 to 0:00. Unchecked sets 1:01 to 23:59, silencing pushes for most of the
            // day.
            if(isChecked) {
                JPushInterface.setSilenceTime(context, 0, 0, 0, 0); // 推送
            }else {
                JPushInterface.setSilenceTime(context, 1, 1, 23, 59); // 推送
            }
        }

        // Same requirement as above: the thumb's parent must be a RelativeLayout.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();
        // Both branches rewrite the layout params, swap the thumb image and the switch's text
        // gravity, then play a 200 ms slide; only the anchor rules, the image and the direction
        // differ.
        if (isChecked) {

            // The value -1 is RelativeLayout.TRUE; the unchecked branch does the same for
            // ALIGN_LEFT.
            rllp.addRule(RelativeLayout.ALIGN_RIGHT, -1);
            if ("自动播放".equals(settingName)) {
                // 自动播放 anchors to toggle_AutoPlay and 开机自启动 to voice_toggle; the two branches use
                // the same id for each name, so checking and unchecking move the same thumb.
                rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_AutoPlay);
            } else if ("开机自启动".equals(settingName)) {
                rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.voice_toggle);
            }

            // setLayoutParams is what makes the changed rules take effect; changing rllp alone
            // requests no new layout.
            toggle_Button.setLayoutParams(rllp);
            toggle_Button.setImageResource(R.drawable.progress_thumb_selector);// 设置图片
            toggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); //居中位置


            // 40 dp converted to px; the slide lasts 200 ms, as in the unchecked branch.
            animation = new TranslateAnimation(CommonUtils.dip2px(context, 40), 0, 0, 0);

            animation.setDuration(200);
            // The animation only shifts the drawing; the resting position comes from the layout
            // rules set above.
            toggle_Button.startAnimation(animation);
        } else {
            if ("自动播放".equals(settingName)) {
                rllp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_AutoPlay);
            } else if ("开机自启动".equals(settingName)) {
                rllp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.voice_toggle);
            }
            rllp.addRule(RelativeLayout.ALIGN_LEFT, -1);
            toggle_Button.setLayoutParams(rllp);
            toggle_Button.setImageResource(R.drawable.progress_thumb_off_selector);// 设置图片
            toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); //居中位置


            // Starts 40 dp to the left of the new position (dip2px of -40) and ends at 0; the
            // checked branch starts 40 dp to the right instead.
            animation = new TranslateAnimation(CommonUtils.dip2px(context, -40), 0, 0, 0);
            animation.setDuration(200);
            toggle_Button.startAnimation(animation);
        }
    }
    // 上传action
    public void remind(int remind) {
        // Sends remind and userId to general_saveGlobalInfo.action, which is appended to the same
        // base used for actionType.
        ActionModle actionModle = new ActionModle();

        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/"
                + "general_saveGlobalInfo.action";
        actionModle.addParam("remind", remind);
        actionModle.addParam("userId", muser);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }
    // modle层接收
    public void onEventMainThread(ResponseInfo responseInfo) {
        // Any ResponseInfo posted on the bus, not only the reply to this upload, unregisters the
        // listener, and after that no further events reach it.
        EventBus.getDefault().unregister(this);

    }
}
