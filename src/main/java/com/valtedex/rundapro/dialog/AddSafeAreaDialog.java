/*
 * The Builder collects the title, button texts and listeners, and then create inflates the layout,
 * fills it and wires each button to its listener with the matching button constant. The name field
 * is kept on the builder, so the caller reads the typed text back through getAddressName from
 * inside a listener. Nothing dismisses the dialog by itself, so each listener must call dismiss if
 * the dialog should close.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtedex.rundapro.R;

/**
 * The safe zone screen's save dialog: a title, the zone's name to type, and the confirm and cancel
 * buttons, each handing the dialog to its listener.
 */
public class AddSafeAreaDialog extends Dialog {

    /**
     * The theme is passed straight to Dialog; create always uses R.style.dynmic.
     */
    public AddSafeAreaDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return the builder for chaining. A setter called after create has no effect on that
     * dialog, because bind captured the values.
     */
    public static class Builder {
        private final Context context;
        private String title, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        /**
         * Set only by create; getAddressName called before create throws NullPointerException.
         */
        private EditText addressName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The name typed in the dialog create() built. */
        public String getAddressName() {
            // trim removes outer spaces, so " Home " gives "Home" and a name of only spaces gives
            // "", which the caller must treat as empty.
            return addressName.getText().toString().trim();
        }

        /**
         * Each call builds a new dialog and repoints addressName at its field, so getAddressName
         * reads the most recently created dialog.
         */
        public AddSafeAreaDialog create() {
            final AddSafeAreaDialog dialog = new AddSafeAreaDialog(context, R.style.dynmic);
            // Inflating with a null root drops the layout's root layout params; the dialog's
            // window decides the size.
            View layout = LayoutInflater.from(context).inflate(R.layout.addsafearea_dialog, null);
            dialog.setContentView(layout);
            ((TextView) layout.findViewById(R.id.tv_addsafearea_title)).setText(title);
            addressName = (EditText) layout.findViewById(R.id.et_addsafearea_name);
            // Both buttons must have a listener by now, since bind's click handler calls it
            // without a null check.
            bind((TextView) layout.findViewById(R.id.tv_addsafearea_sure), positiveText, positiveListener,
                    dialog, DialogInterface.BUTTON_POSITIVE);
            bind((TextView) layout.findViewById(R.id.tv_addsafearea_cancel), negativeText, negativeListener,
                    dialog, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * The listener, dialog and constant are copied into final parameters at create time, so
         * taps report this dialog and the listener given before create.
         */
        private static void bind(TextView button, String text, final DialogInterface.OnClickListener listener,
                                 final Dialog dialog, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
