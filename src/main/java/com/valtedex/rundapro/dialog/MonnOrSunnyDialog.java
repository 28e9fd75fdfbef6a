/*
 * Builds a full-screen dialog from the monn_sunny layout with up to three tappable rows, each
 * forwarding to a callback stored on the nested builder. Callers set callbacks with the chained
 * setters, then call create, which inflates the layout and attaches a listener object to ll_sleep
 * always and to ll_sleepall and ll_cancle only when their callbacks exist. The listener objects
 * look up the builder's fields on each click, so setters called after create change which callback
 * runs for rows already wired.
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

public class MonnOrSunnyDialog extends Dialog {
	public MonnOrSunnyDialog(Context context) {
		super(context);
	}

	public MonnOrSunnyDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builde {
		private Context context;

		private String cameraButtonText, cancleButtonText;
		/**
		 * Package-private so MonnOrSunnyCameraClickListener and MonnOrSunnyCancelClickListener can
		 * read them when a click arrives.
		 */
		DialogInterface.OnClickListener cameraButtonClickListener,
				cancleButtonClickListener;
		private String message;
		private View contentView;
		private TextView wenzi;

		public Builde(Context context) {
			this.context = context;
		}

		public Builde setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builde setMessage(int message) {
			// The cast requires a plain-text resource; a styled string is returned as a non-String
			// CharSequence and the cast throws.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builde setContentView(View v) {
			this.contentView = v;
			return this;
		}

		private String positiveButtonText;
		/**
		 * Read by MonnOrSunnyPositiveClickListener on every ll_sleep click.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener;

		public Builde setPositiveButton(int positiveButtonText,
										DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builde setNegativecamera(int positiveButtonText,
										DialogInterface.OnClickListener listener) {
			this.cameraButtonText = (String) context
					.getText(positiveButtonText);
			this.cameraButtonClickListener = listener;
			return this;
		}

		public Builde setNegativecamera(String positiveButtonText,
										DialogInterface.OnClickListener listener) {
			this.cameraButtonText = positiveButtonText;
			this.cameraButtonClickListener = listener;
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

		public Builde setPositiveButton(String positiveButtonText,
										DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		private View layout;

		public MonnOrSunnyDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each create builds a new dialog and inflated layout, so repeated calls give separate
			// dialogs that still share this builder's callbacks.
			MonnOrSunnyDialog dialog = new MonnOrSunnyDialog(context,
					R.style.dynmic);

			layout = inflater.inflate(
					R.layout.monn_sunny, null);
			// FILL_PARENT in both directions makes the layout cover the whole dialog window.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			LinearLayout ll_sleep = (LinearLayout) layout.findViewById(R.id.ll_sleep);
			ll_sleep.setOnClickListener(new MonnOrSunnyPositiveClickListener(this, dialog));
      // With no camera callback set, ll_sleepall gets no click handler from this code, so a tap on
      // it does nothing here; ll_cancle below follows the same rule.
      if (cameraButtonClickListener != null) {
				LinearLayout ll_sleepall =(LinearLayout) layout.findViewById(R.id.ll_sleepall);
				ll_sleepall.setOnClickListener(new MonnOrSunnyCameraClickListener(this, dialog));
			}
      if (cancleButtonClickListener != null) {
				LinearLayout ll_cancle = (LinearLayout) layout.findViewById(R.id.ll_cancle);
				ll_cancle.setOnClickListener(new MonnOrSunnyCancelClickListener(this, dialog));
			}

			dialog.setContentView(layout);

			return dialog;
		}
	}
}
