/*
 * Builds a full-width popup menu from the popwindow layout with two tappable text entries. Tapping
 * either entry starts its own activity from the context captured at construction and then closes
 * the popup. The constructor inflates the view, sizes it, makes it focusable with a transparent
 * background, and only then wires the click listeners, because the entries must already be looked
 * up.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabMy.activity.MyMessageAcivity;
import com.valtedex.rundapro.tabMy.activity.NotificationActivity;

public class PetPopWindow extends PopupWindow implements OnClickListener {
	private TextView activitymessage;
	private TextView systempush;
	private TextView activitycenter;
	private View petpopu;
	private int page;
	private Context oContext;
	public PetPopWindow(Context context) {
		petpopu = View.inflate(context, R.layout.popwindow, null);
		activitymessage = (TextView) petpopu.findViewById(R.id.activitymessage);
		systempush = (TextView) petpopu.findViewById(R.id.systempush);
		setContentView(petpopu);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key and touch input; the ColorDrawable of color 0 gives it
		// a fully transparent background.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		// Kept so onClick can start activities from the same context the popup was built with.
		oContext = context;
		initListener();
	}


	/********
	 * 
	 * 加监听
	 */
	private void initListener() {
		activitymessage.setOnClickListener(this);
		systempush.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each entry starts its activity and then dismisses, so the menu does not remain shown
		// over the new screen; clicks from any other view fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.activitymessage:
			Intent intent = new Intent(oContext, MyMessageAcivity.class);
			oContext.startActivity(intent);
			this.dismiss();
			break;
		case R.id.systempush:
			Intent intent2 = new Intent(oContext, NotificationActivity.class);
			oContext.startActivity(intent2);
			this.dismiss();
			break;
		
		default:
			break;
		}
	}
}
