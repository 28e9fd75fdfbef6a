/*
 * Builds a themed dialog from an inflated layout whose three text views forward clicks to
 * callbacks held by the nested builder. Callers chain setters on Builde, each returning the same
 * builder, then call create(). create() wires only the views whose callback is already non-null.
 * Every wrapper reads its callback from the builder when clicked, passes the dialog with
 * BUTTON_NEGATIVE and does not dismiss, so a callback that should close the dialog must call
 * dismiss itself. A key listener made from the builder stops back presses with no repeat from
 * closing the dialog.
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

public class BoundDialog extends Dialog {
	public BoundDialog(Context context) {
		super(context);
	}

	public BoundDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The int overloads look the text up with context.getText and cast it to String, while the
	 * String overloads store the value as given; the package-private callback fields are read
	 * directly by the click wrappers.
	 */
	public static class Builde {
		private Context context;
		private String title;
		private String message;
		private String cameraButtonText;
		private String cancleButtonText;
		private String negativeButtonText;
		private TextView wenzi;
		private View layout;
		DialogInterface.OnClickListener boundButtonClickListener;
		DialogInterface.OnClickListener buyButtonClickListener;
		DialogInterface.OnClickListener goButtonClickListener;

		private View contentView;
		/**
		 * Created once per builder and shared by every dialog that create() returns; it consumes
		 * back-key events whose repeat count is zero and lets every other key event through.
		 */
		DialogInterface.OnKeyListener keylistener = new BackKeyListener(this);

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

		public Builde setNegativeBuy(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cameraButtonText = (String) context.getText(positiveButtonText);
			this.buyButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeBuy(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cameraButtonText = positiveButtonText;
			this.buyButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeGo(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cancleButtonText = (String) context.getText(positiveButtonText);
			this.goButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeGo(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.cancleButtonText = positiveButtonText;
			this.goButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeBound(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.boundButtonClickListener = listener;
			return this;
		}

		public Builde setNegativeBound(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.boundButtonClickListener = listener;
			return this;
		}

		public BoundDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final BoundDialog dialog = new BoundDialog(context,
					R.style.dynmic);
			// Reassigned on each create(), so after several calls this field holds only the view
			// of the latest dialog.
			layout = inflater.inflate(R.layout.bounddialog, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// A view whose callback is still null when create() runs gets no click listener, so
			// setting that callback afterwards has no effect on this dialog. A callback that was
			// set earlier can still be replaced later, because the wrapper looks it up at click
			// time.
			if (boundButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.bound_equipment)).setOnClickListener(new BoundEquipmentClickListener(this, dialog));

			}
			if (buyButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.buy_equipment)).setOnClickListener(new BuyEquipmentClickListener(this, dialog));
			}
			if (goButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.tv_go)).setOnClickListener(new GoClickListener(this, dialog));

			}

			dialog.setOnKeyListener(keylistener);

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
