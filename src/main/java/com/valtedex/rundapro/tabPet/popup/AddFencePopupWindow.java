/*
 * Full-screen focusable popup for naming a fence, with a text field and save and cancel buttons.
 * Cancel dismisses it internally. Save and taps on the text field both go to the caller's
 * listener, which reads the entered name through getFenceName.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

public class AddFencePopupWindow extends PopupWindow {
    private final LinearLayout cancelButton;
    private final LinearLayout saveButton;
    private final EditText fenceEditText;
    private View contentView;

    /**
     * The layout is inflated with no parent, so the window's size comes only from the setWidth and
     * setHeight calls below.
     */
    public AddFencePopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.addfencepopuwindow, null);

        fenceEditText = (EditText) contentView.findViewById(R.id.et_fence);
        saveButton = (LinearLayout) contentView.findViewById(R.id.fence_same_save);

        cancelButton = (LinearLayout) contentView.findViewById(R.id.fence_cancle);
        cancelButton.setOnClickListener(new AddFenceCancelListener(this));

        // 设置按钮监听
        saveButton.setOnClickListener(itemsOnClick);
        // The caller's listener also receives taps on the text field, so it has to tell the views
        // apart, for example by id.
        fenceEditText.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    // 获取围栏名称
    public String getFenceName() {
        // Leading and trailing whitespace is trimmed, so a blank or untouched field yields an
        // empty string.
        String fencename = fenceEditText.getText().toString().trim();
        return fencename;
    }
}
