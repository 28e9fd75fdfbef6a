/*
 * Builds a full-screen dialog from the pettalk_dialog layout whose wenzi, camera and cancel views
 * forward clicks to callbacks stored on the nested builder. Callers chain the setters and then
 * call create, which inflates the layout, always wires wenzi to the positive callback and wires
 * camera and cancel only when their callbacks are set. The listener objects keep a reference to
 * the builder and read its fields on every click, so one builder's callbacks serve each dialog it
 * creates. Closing the dialog is left to those callbacks or the back key.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class PetTalkDialog extends Dialog {
	public PetTalkDialog(Context context) {
		super(context);
	}

	public PetTalkDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builde {
		private Context context;
		private String title;
		private String negativeButtonText, cameraButtonText, cancleButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Package-private so PetTalkCameraClickListener and PetTalkCancelClickListener can read
		 * them at click time.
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
			// The cast needs a plain-text resource; styled text comes back as a CharSequence that
			// is not a String, and the cast throws.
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

		private String positiveButtonText;
		/**
		 * Read by PetTalkPositiveClickListener each time wenzi is clicked.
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

		public Builde setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		private View layout;

		public PetTalkDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every create makes a new dialog and layout and replaces the layout field, so earlier
			// dialogs keep their own views.
			PetTalkDialog dialog = new PetTalkDialog(context, R.style.dynmic);

			layout = inflater.inflate(R.layout.pettalk_dialog, null);
			// FILL_PARENT in both directions stretches the layout across the dialog window.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			TextView textView = (TextView) layout.findViewById(R.id.wenzi);
			textView.setOnClickListener(new PetTalkPositiveClickListener(this,
					dialog));
			// Without a camera callback the camera view gets no handler from this code, and the
			// same holds for cancel below.
			if (cameraButtonClickListener != null) {
				TextView cancel = (TextView) layout.findViewById(R.id.camera);
				cancel.setOnClickListener(new PetTalkCameraClickListener(this,
						dialog));
			}
			if (cancleButtonClickListener != null) {
				TextView cancel = (TextView) layout.findViewById(R.id.cancel);
				cancel.setOnClickListener(new PetTalkCancelClickListener(this,
						dialog));
			}

			// The dialog goes back unshown; the caller shows it.
			dialog.setContentView(layout);

			return dialog;
		}
	}
}
