/*
 * Builds a dialog from the navigationdialog layout that shows a destination label and offers up to
 * three choices, each forwarded to a callback on the nested builder. The address is fixed when the
 * builder is constructed and written into the label by create, which also wires
 * ll_navigation_gaode, ll_navigation_baidu and ll_navigation_cancel only when their callbacks were
 * set. Every route reports BUTTON_NEGATIVE, so callers tell the choices apart by which callback
 * runs. The returned dialog is not shown and does not cancel on touches outside its window.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class NavigationDialog extends Dialog {
	public NavigationDialog(Context context) {
		super(context);
	}

	public NavigationDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builde {
		private Context context;

		private String negativeButtonText, cameraButtonText, cancleButtonText,
				navigationaddress;
		/**
		 * Package-private so the three Navigation click listener classes can read them on each
		 * click.
		 */
		DialogInterface.OnClickListener baiduButtonClickListener, cancleButtonClickListener, autonaviButtonClickListener;
		private String message;
		private View contentView;
		private TextView wenzi;
		private String title;

		/**
		 * navigationaddress is read by create for the label; a null address reaches the label as
		 * the text null through string concatenation.
		 */
		public Builde(Context context,String navigationaddress) {
			this.context = context;
			this.navigationaddress = navigationaddress;
		}

		public Builde setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builde setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builde setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builde setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builde setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builde setNegativebaidu(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cameraButtonText = (String) context
					.getText(positiveButtonText);
			this.baiduButtonClickListener = listener;
			return this;
		}

		public Builde setNegativebaidu(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cameraButtonText = positiveButtonText;
			this.baiduButtonClickListener = listener;
			return this;

		}

		public Builde setNegativecancel(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cancleButtonText = (String) context
					.getText(positiveButtonText);
			this.cancleButtonClickListener = listener;
			return this;
		}

		public Builde setNegativecancel(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cancleButtonText = positiveButtonText;
			this.cancleButtonClickListener = listener;
			return this;

		}

		public Builde setNegativeAutonavi(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.autonaviButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeAutonavi(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.autonaviButtonClickListener = listener;
			return this;
		}

		private View layout;

		public NavigationDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			NavigationDialog dialog = new NavigationDialog(context,
					R.style.dynmic);

			layout = inflater.inflate(R.layout.navigationdialog, null);
			// WRAP_CONTENT sizes the layout to its own content, unlike MessageFile,
			// MonnOrSunnyDialog and PetTalkDialog, which stretch theirs with FILL_PARENT.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView tv_navigation_addrss = (TextView) layout.findViewById(R.id.tv_navigation_addrss);
			// Prefixes the address with a fixed label, so an address of X becomes that label
			// followed directly by X, with no separator.
			tv_navigation_addrss.setText("导航到"+navigationaddress);
			// A choice whose callback is unset gets no click handler from this code, so tapping it
			// does nothing here.
			if (autonaviButtonClickListener != null) {
				LinearLayout gaode = (LinearLayout) layout.findViewById(R.id.ll_navigation_gaode);
				gaode.setOnClickListener(new NavigationAutonaviClickListener(this, dialog));
			}

			if (baiduButtonClickListener != null) {
				LinearLayout baidu = (LinearLayout) layout.findViewById(R.id.ll_navigation_baidu);
				baidu.setOnClickListener(new NavigationBaiduClickListener(this, dialog));
			}
			if (cancleButtonClickListener != null) {
				LinearLayout cancle = (LinearLayout) layout.findViewById(R.id.ll_navigation_cancel);
				cancle.setOnClickListener(new NavigationCancelClickListener(
						this, dialog));
			}

			dialog.setContentView(layout);
			// Touches outside the dialog window no longer cancel it, so it closes through a
			// callback that dismisses it or through the back key, which stays enabled.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
