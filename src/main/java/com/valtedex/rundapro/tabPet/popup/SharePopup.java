/*
 * Builds a share sheet that slides up from the bottom over a semi-transparent white background.
 * Four share rows forward clicks to the caller's listener. The cancel row dismisses the popup
 * through ShareCancelListener, and ShareTouchListener dismisses it when a touch is released above
 * the share_layout area.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;

public class SharePopup extends PopupWindow {


    private Handler handler = new Handler();
    private boolean dismissPending = false;
    Activity  activity;

    public SharePopup(Activity ac, final OnClickListener itemsClick) {
        // Unlike the other popups in this package, it passes the activity to PopupWindow, which
        // then takes its default styling from that context.
        super(ac);
        activity = ac;
        // 设置布局资源即界面
        LayoutInflater inflater = (LayoutInflater) ac
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept as a RelativeLayout because ShareTouchListener is given this root to find
        // share_layout; the null parent drops the root's layout parameters.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.layout_share_dialog, null);
        LinearLayout share_qzone = (LinearLayout) rl
                .findViewById(R.id.share_qqspace);
        LinearLayout share_sina=(LinearLayout) rl.findViewById(R.id.share_sina);
        LinearLayout share_wechat=(LinearLayout) rl.findViewById(R.id.share_wechat);

       LinearLayout share_wechatfriend = (LinearLayout) rl.findViewById(R.id.share_wechatfriend);

        // All four share targets report to itemsClick, so the caller must tell them apart by view
        // id.
        share_qzone.setOnClickListener(itemsClick);
        share_sina.setOnClickListener(itemsClick);
        share_wechat.setOnClickListener(itemsClick);
        share_wechatfriend.setOnClickListener(itemsClick);

        LinearLayout dismiss_Tv = (LinearLayout) rl.findViewById(R.id.ll_dialog_cancel);
        // Cancel is handled here rather than by the caller, so itemsClick never sees it.
        dismiss_Tv.setOnClickListener(new ShareCancelListener(this));
        // 设置视图
        this.setContentView(rl);

        // 设置宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置可获取焦点
        this.setFocusable(true);
        // 设置动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置背景颜色
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0FFFFFF);
        // 0xB0FFFFFF is white with alpha 0xB0, where the fence and record popups use black with
        // the same alpha.
        this.setBackgroundDrawable(dw);
        // 点击分享框外面时关闭弹出框
        rl.setOnTouchListener(new ShareTouchListener(this,rl));
    }
}
