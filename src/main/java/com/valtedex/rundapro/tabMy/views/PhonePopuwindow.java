/*
 * Passes the content, full width, content height and focusable to the super constructor in one
 * call, then wires its two buttons.
 */
package com.valtedex.rundapro.tabMy.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

/**
 * The hotline at the bottom of the about screen: call opens the dialer with the number, or cancel.
 */
public class PhonePopuwindow extends PopupWindow {

    public PhonePopuwindow(final Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_phone, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the dialer. ACTION_DIAL only fills in the number and
                // does not place the call, so no call permission is needed.
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + context.getString(R.string.my_hotline))));
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A transparent background drawable lets touches outside the popup and back dismiss it,
        // while the layout's own look shows through.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
