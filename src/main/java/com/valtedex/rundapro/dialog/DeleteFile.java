/*
 * Builds a themed dialog from an inflated layout in which touching the background dismisses it and
 * three text views forward clicks to callbacks kept in the nested builder. Callers chain Builde
 * setters, each returning the same builder, then call create(). The positive text view is wired in
 * every case, and the other two only when their callback is non-null at create() time. Each
 * wrapper reads its callback from the builder when clicked and passes the dialog plus
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. No wrapper dismisses, so callbacks close the dialog
 * themselves.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class DeleteFile extends Dialog {

	public DeleteFile(Context context) {
		super(context);
	}

	public DeleteFile(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the text and callbacks that create() and the click wrappers read. The int overloads
	 * resolve text through context.getText and cast it to String.
	 */
	public static class Builde {
		private Context context;
		private String title;
		private String message;
		private String cameraButtonText;
		private String cancleButtonText;
		private String positiveButtonText;
		private String negativeButtonText;
		private TextView wenzi;
		private View layout;
		DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener cameraButtonClickListener;
		DialogInterface.OnClickListener cancleButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		private View contentView;

		public Builde(Context context) {
			this.context = context;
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

		public Builde setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builde setNegativecamera(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cameraButtonText = (String) context.getText(positiveButtonText);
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
			this.cancleButtonText = (String) context.getText(positiveButtonText);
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
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public DeleteFile create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final DeleteFile dialog = new DeleteFile(context,
					R.style.dynmic);
			layout = inflater.inflate(R.layout.deletefile, null);
			RelativeLayout deletefile = (RelativeLayout) layout
					.findViewById(R.id.deletefile);
			// The touch listener dismisses on the first event it receives, usually ACTION_DOWN,
			// and consumes it. Android offers a touch to clickable children first, so taps on the
			// wired text views reach their click listeners instead of closing the dialog.
			deletefile.setOnTouchListener(new DeleteFileTouchListener(this, dialog));
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((TextView) layout.findViewById(R.id.wenzi))
					.setOnClickListener(new DeleteFilePositiveClickListener(this, dialog));
			// The view with id pictrue forwards to the negative callback and cancel forwards to
			// the cancle callback. Both report BUTTON_NEGATIVE, so a callback shared by the two
			// views cannot tell them apart from the which argument.
			if (negativeButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.pictrue))
						.setOnClickListener(new DeleteFileNegativeClickListener(this, dialog));

			}
			if (cancleButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.cancel))
						.setOnClickListener(new DeleteFileCancelClickListener(this, dialog));

			}

			// setContentView clears the content area before adding the view, so the layout added
			// above with addContentView ends up attached only once.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
