/*
 * Builds a dialog from an inflated layout, with a positive action and an optional negative one,
 * for a screen of type DrupActivity. Callers set text and callbacks through Builde's chained
 * setters and then call create(drup). The positive text view is always wired, and the cancel view
 * only when a negative callback is already set. Clicks go through wrapper listeners that read the
 * callback from the builder at click time and pass the dialog with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, without dismissing it.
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
import com.valtedex.rundapro.activity.DrupActivity;

public class DrupDialog extends Dialog {

    private Context context;

    /**
     * Passes cancelable and the cancel listener straight to Dialog; create() uses the themed
     * constructor instead.
     */
    public DrupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public DrupDialog(Context context, int theme) {
        super(context, theme);
    }

    public DrupDialog(Context context) {
        super(context);
    }

    /**
     * The int overloads resolve text through context.getText and cast it to String. The two
     * package-private callback fields are read directly by the click wrappers.
     */
    public static class Builde {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String cameraButtonText;
        private String cancleButtonText;
        private String negativeButtonText;
        private TextView wenzi;
        private View layout;
        DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener cameraButtonClickListener;
        private DialogInterface.OnClickListener cancleButtonClickListener;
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

        /**
         * The inflater comes from the builder's context, but the dialog itself is constructed with
         * drup as its context and the dialogm style.
         */
        public DrupDialog create(DrupActivity drup) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DrupDialog dialog = new DrupDialog(drup,
                    R.style.dialogm);
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied; the MATCH_PARENT params passed below set its size instead.
            layout = inflater.inflate(R.layout.drupwindow, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // set the confirm button

            ((TextView) layout.findViewById(R.id.position)).setOnClickListener(new DrupDialogPositiveClickListener(this, dialog));
            // Without a negative callback at create() time the cancel view gets no click listener,
            // and setting one later does not reach this dialog.
            if (negativeButtonClickListener != null) {
              ((TextView) layout.findViewById(R.id.cancel))
                      .setOnClickListener(new DrupDialogNegativeClickListener(this, dialog));

            }

            // setContentView clears the content area before adding the view, so the layout added
            // above is attached only once.
            dialog.setContentView(layout);
            return dialog;

        }
    }

}
