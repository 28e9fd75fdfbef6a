/*
 * Popup showing a pet's name, count and time, with a close icon. The caller fills the three text
 * views through setAlertInfo, and the icon dismisses the popup. It spans the screen width, wraps
 * its content height and takes focus.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class AlertTimePopupWindow extends PopupWindow {
    private final TextView nameView;
    private final TextView countView;
    private final TextView timeView;
    private final ImageView closeButton;

    private Context context;
    private View contentView;

    /**
     * The views are looked up once and kept final, so the inflated layout must contain every id
     * used here.
     */
    public AlertTimePopupWindow(Activity activity) {
        context = activity;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.alert_time, null);

        nameView = ((TextView) contentView.findViewById(R.id.alter_pet_name));
        countView = ((TextView) contentView.findViewById(R.id.alter_pet_count));
        timeView = ((TextView) contentView.findViewById(R.id.alter_pet_tiem));
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new AlertTimeCloseListener(this));

        // 设置弹出窗体的View
        setOutsideTouchable(false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.anim.alert_in);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // With clipping disabled, the window may extend past the screen edges when positioned
        // there.
        setClippingEnabled(false);
    }

    /**
     * The strings are shown exactly as given, with no formatting, so callers pass ready-made text.
     */
    public void setAlertInfo(String name, String count, String time) {
        timeView.setText(time);
        countView.setText(count);
        nameView.setText(name);
    }

}
