/*
 * Full-screen transparent popup showing a pet label and six function buttons laid out on an
 * ArcLayout, which fly out of and back into the close icon. show() displays the window and posts
 * message 1, so BaseFunctionHandler runs animateIn 500 ms later. A second show() while visible
 * dismisses instead. Tapping either close view runs the 400 ms exit animation and posts message 2,
 * which dismisses 500 ms later, after the buttons have returned. Button clicks go to the caller's
 * listener.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.AnimatorUtils;
import com.valtedex.rundapro.widget.arclayout.ArcLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseFunctionPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView functionNameView;
    private TextView petNameView;
    /**
     * Package-private so BaseFunctionHideListener can hide it when the exit animation ends.
     */
    View menuLayout;
    private ArcLayout arcLayout;
    private ImageView closeIcon;
    private RelativeLayout closeLayout;
    private Button trackButton;
    private Button healthButton;
    private Button remindButton;
    private Button talkbackButton;
    private Button fenceButton;
    private Button alarmButton;

    private View contentView;
    private BaseFunctionCallback callback;
    /**
     * Every delayed step goes through this handler, using codes 1 and 2 as read by
     * BaseFunctionHandler.
     */
    private Handler handler = new BaseFunctionHandler(this);

    public BaseFunctionPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_basefunction_popwindow, null);
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        bindViews(contentView);
        bindListeners(itemsOnClick);
    }

    public void setCallback(BaseFunctionCallback callback) {
        this.callback = callback;
    }

    private void bindViews(View contentView) {
        functionNameView = (TextView) contentView
                .findViewById(R.id.function_tv_petname);
        petNameView = (TextView) contentView.findViewById(R.id.tv_pet_name);

        menuLayout = contentView.findViewById(R.id.menu_layout);
        arcLayout = (ArcLayout) contentView.findViewById(R.id.arc_layout);
        closeIcon = (ImageView) contentView
                .findViewById(R.id.petinfo_basefunction_cancel);
        closeLayout = (RelativeLayout) contentView
                .findViewById(R.id.petinfopopwindow_rl_cancel);

        trackButton = (Button) contentView.findViewById(R.id.basefunction_btn_track);
        healthButton = (Button) contentView.findViewById(R.id.basefunction_btn_health);
        remindButton = (Button) contentView.findViewById(R.id.basefunction_btn_remind);
        talkbackButton = (Button) contentView.findViewById(R.id.basefunction_btn_talkback);
        fenceButton = (Button) contentView.findViewById(R.id.basefunction_btn_fence);
        alarmButton = (Button) contentView.findViewById(R.id.basefunction_btn_alarm);
    }

    private void bindListeners(View.OnClickListener itemsOnClick) {
        // The two close views are handled by this class's own onClick. The six function buttons go
        // to the caller's listener.
        closeIcon.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        trackButton.setOnClickListener(itemsOnClick);
        healthButton.setOnClickListener(itemsOnClick);
        remindButton.setOnClickListener(itemsOnClick);
        talkbackButton.setOnClickListener(itemsOnClick);
        fenceButton.setOnClickListener(itemsOnClick);
        alarmButton.setOnClickListener(itemsOnClick);
    }

    public void show(View v, int familyId, String petName) {
        // The family id is shown as plain decimal text in the function-name view.
        functionNameView.setText(String.valueOf(familyId));
        petNameView.setText(petName);
        // show() acts as a toggle. Only the first call schedules the entry animation; a call while
        // showing closes the window without the exit animation.
        if (!this.isShowing()) {
            Message msg = new Message();
            msg.what = 1;
            showAtLocation(v, Gravity.CENTER, 0, 0);
            // The delay gives the arc children time to be laid out before createEnterAnimator
            // reads their positions.
            handler.sendMessageDelayed(msg, 500);
        } else {
            this.dismiss();
        }
    }

    /**
     * The menu is shown first, then every ArcLayout child's enter animator plays together for 1000
     * ms. The overshoot interpolator makes each child pass its slot slightly and spring back.
     */
    final void animateIn() {
        menuLayout.setVisibility(View.VISIBLE);
        List<Animator> animList = new ArrayList<Animator>();
        int childCount = arcLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            animList.add(createEnterAnimator(arcLayout.getChildAt(i)));
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(animList);
        animSet.start();
    }

    private void animateOut() {
        List<Animator> animList = new ArrayList<Animator>();
        for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
            animList.add(createExitAnimator(arcLayout.getChildAt(i)));
        }

        AnimatorSet animSet = new AnimatorSet();
        // The anticipate interpolator pulls each child back briefly before it shoots to the icon.
        // At 400 ms the set finishes before the 500 ms dismissal fires.
        animSet.setDuration(400);
        animSet.setInterpolator(new AnticipateInterpolator());
        animSet.playTogether(animList);
        animSet.addListener(new BaseFunctionHideListener(this));
        animSet.start();
    }

    private Animator createEnterAnimator(View view) {
        // The offset moves a child from its own spot onto the close icon. With the icon at x 500
        // and the child at x 200, deltaX is 300, so the child starts 300 px to the right and
        // slides back to 0.
        float deltaX = closeIcon.getX() - view.getX();
        float deltaY = closeIcon.getY() - view.getY();
        // Applying the start values right away keeps the child on the icon even before the
        // animator's first frame.
        view.setRotation(0f);
        view.setTranslationX(deltaX);
        view.setTranslationY(deltaY);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                view,
                AnimatorUtils.rotation(0f, 720f),
                AnimatorUtils.translationX(deltaX, 0f),
                AnimatorUtils.translationY(deltaY, 0f)
        );

        return anim;
    }

    private Animator createExitAnimator(View view) {
        float deltaX = closeIcon.getX() - view.getX();
        float deltaY = closeIcon.getY() - view.getY();

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                view,
                AnimatorUtils.rotation(720f, 0f),
                AnimatorUtils.translationX(0f, deltaX),
                AnimatorUtils.translationY(0f, deltaY)
        );
        // Translation is cleared after exit because getX includes translation. A leftover offset
        // would skew deltaX the next time animateIn runs.
        anim.addListener(new BaseFunctionResetListener(this, view));

        return anim;
    }

    @Override
    public void onClick(View v) {
        // Both close views behave the same: exit animation first, then dismissal 500 ms later.
        // Clicks on any other view are ignored here.
        switch (v.getId()) {
            case R.id.petinfopopwindow_rl_cancel:
                animateOut();
                Message msg0 = new Message();
                msg0.what = 2;
                handler.sendMessageDelayed(msg0, 500);
                break;
            case R.id.petinfo_basefunction_cancel:
                animateOut();
                Message msg1 = new Message();
                msg1.what = 2;
                handler.sendMessageDelayed(msg1, 500);
                break;
            default:
                break;
        }
    }

    public interface BaseFunctionCallback {
        void onTrack(String petName);

        void onHealth(String petName);

        void onRemind(String petName);

        void onTalkback(String petName);

        void onFence(String petName);

        void onAlarm(String petName);
    }
}
