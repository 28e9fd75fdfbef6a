/*
 * Full-screen confirmation popup with cancel and confirm areas over a dark translucent background.
 * Cancel dismisses it internally. Confirm goes only to the caller's listener, so the popup stays
 * open on confirm unless that listener dismisses it.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;

public class ClearAlarmPopupWindow extends PopupWindow {
    private RelativeLayout cancelLayout;
    private RelativeLayout confirmLayout;

    private Context context;
    private View contentView;

    public ClearAlarmPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        context = activity;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.clear_alarm, null);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.cancle);
        confirmLayout = (RelativeLayout) contentView.findViewById(R.id.alarm_confirm);

        // Cancel is wired internally, so callers only need to handle the confirm area.
        cancelLayout.setOnClickListener(new ClearAlarmCancelListener(this));

        // 确定按钮
        confirmLayout.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        setOutsideTouchable(false);
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // With clipping disabled, the window may extend beyond the screen edges, so the dimmed
        // background can cover the full display.
        setClippingEnabled(false);
    }
}
