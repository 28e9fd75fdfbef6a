/*
 * Full-screen popup built from the cancle_follow layout with a cancel row and a confirm row. The
 * cancel row gets a listener wrapped around this popup. The confirm row gets whatever listener the
 * caller passes, so the caller decides what confirming does and whether the popup closes
 * afterwards.
 */
package com.valtedex.rundapro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;

public class CancelFollowPopup extends PopupWindow {
    private RelativeLayout cancelView;
    private RelativeLayout confirmView;
    private Context context;
    private View contentView;

    public CancelFollowPopup(Activity activity, View.OnClickListener listener) {
        this.context = activity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields the
        // activity's LayoutInflater; the null root means the layout's own root params are not
        // applied.
        this.contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.cancle_follow, null);
        this.cancelView = (RelativeLayout) this.contentView.findViewById(R.id.cancle);
        this.confirmView = (RelativeLayout) this.contentView.findViewById(R.id.confirm);
        this.cancelView.setOnClickListener(new DialogDismissClickListener(this));
        this.confirmView.setOnClickListener(listener);
        this.setOutsideTouchable(false);
        this.setContentView(this.contentView);
        // -1 is the platform's MATCH_PARENT value, so the popup spans the full width and height.
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(-1342177280));
        // With clipping disabled, the popup window may extend beyond the screen bounds.
        this.setClippingEnabled(false);
    }
}
