/*
 * Builds a full-screen dialog from the deletevoicedelete layout and routes taps on its views to
 * callbacks held by the nested builder. Callers chain the setters on Builde, then call create,
 * which inflates the layout, wires each view to a small listener object that keeps both the
 * builder and the dialog, and returns the dialog unshown. Those listener objects read the
 * builder's fields when a click arrives, so the builder and every dialog it created share one set
 * of callbacks. A touch anywhere on the deletefile area dismisses the dialog.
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

public class MessageFile extends Dialog {
	public MessageFile(Context context) {
		super(context);
	}

	public MessageFile(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects texts and callbacks through chained setters that each return this builder, so calls
	 * can be strung together before create.
	 */
	public static class Builde {
		private Context context;
		private String title;
		private String negativeButtonText,cameraButtonText,cancleButtonText;
		private DialogInterface.OnClickListener cameraButtonClickListener;
		/**
		 * Package-private so the listener classes in this package can read them at click time.
		 */
		DialogInterface.OnClickListener  negativeButtonClickListener,cancleButtonClickListener;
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
			// getText returns a CharSequence; the cast needs the resource to hold plain text,
			// because styled text comes back as another CharSequence type and throws
			// ClassCastException.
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
		public Builde setNegativecamera(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.cameraButtonText = positiveButtonText;
			this.cameraButtonClickListener = listener;
			return this  ;

		}
		public Builde setNegativecancel(int positiveButtonText,
										DialogInterface.OnClickListener listener) {
			this.cancleButtonText = (String) context
					.getText(positiveButtonText);
			this.cancleButtonClickListener = listener;
			return this;
		}

		public Builde setNegativecancel(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.cancleButtonText = positiveButtonText;
			this.cancleButtonClickListener = listener;
			return this  ;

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
  
		/**
		 * Each call inflates a fresh layout and a new dialog and overwrites the layout field, so
		 * dialogs from repeated calls do not share views.
		 */
		public MessageFile create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MessageFile dialog = new MessageFile(context, R.style.dynmic);


			    layout = inflater.inflate(R.layout.deletevoicedelete,
				    null);
			    RelativeLayout deletefile = (RelativeLayout) layout.findViewById(R.id.deletefile);
			    // touching the background area dismisses the dialog
          deletefile.setOnTouchListener(new MessageFileDismissListener(this, dialog));
			    // FILL_PARENT in both directions stretches the layout over the whole dialog
			    // window.
			    dialog.addContentView(layout,
				      new ViewGroup.LayoutParams(
				          ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			    TextView textView =(TextView) layout.findViewById(R.id.wenzi);
			    // The wenzi text is always wired to the positive route, while the pictrue and
			    // cancel views below get a click handler only if their callback was set before
			    // create; otherwise this code attaches nothing to them.
			    textView.setOnClickListener(new MessageFilePositiveClickListener(this, dialog));
			    if (negativeButtonClickListener != null) {
				      TextView  pictrue = (TextView) layout.findViewById(R.id.pictrue);
					pictrue.setOnClickListener(new MessageFileNegativeClickListener(this, dialog));
			    }
			if (cancleButtonClickListener!= null) {
				  TextView   cancel = (TextView) layout.findViewById(R.id.cancel);
				cancel.setOnClickListener(new MessageFileCancelClickListener(this, dialog));
			}


			    // Sets the inflated layout as the dialog content before returning; the dialog is
			    // not shown here, so the caller must call show.
			    dialog.setContentView(layout);


			 

			    return dialog;
			  }
		  }
}
