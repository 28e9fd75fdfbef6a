/*
 * Full-screen popup built from the address_location layout, holding two address text views and a
 * close icon. The constructor inflates the layout, finds the widgets and wires the close icon to a
 * DismissClickListener bound to this popup. It then sets the size, focus, bottom animation style
 * and a dimmed background.
 */
package com.valtedex.rundapro.tabMap.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedex.rundapro.R;

/**
 * 地址弹窗
 */

public class AddressPopup extends PopupWindow {

    private final TextView addressAllView;
    private final TextView addressView;
    private final ImageView closeButton;
    private View contentView;

    public AddressPopup(Activity context, View.OnClickListener clickListener) {
        // Inflate views
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.address_location, null);
        // Bind widgets
        addressView = (TextView) contentView.findViewById(R.id.tv_map_address);
        addressAllView = (TextView) contentView.findViewById(R.id.tv_map_address_all);
        closeButton = (ImageView) contentView.findViewById(R.id.address_close);
        closeButton.setOnClickListener(new DismissClickListener(this));
        // Setup popup
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key input such as Back while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // ARGB colour: mostly opaque black that darkens the screen behind the popup content.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

}
