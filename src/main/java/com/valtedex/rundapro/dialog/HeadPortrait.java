/*
 * Builds a full-screen dialog from the headportrait layout. Builde records texts and listeners
 * through chained setters, and create() inflates the layout, attaches handlers and returns the
 * dialog without showing it. The wenzi view always forwards BUTTON_POSITIVE to the positive
 * listener, while the pictrue and cancel views get handlers only if their listeners were already
 * set when create() ran. Touching the root relative_dialog layout dismisses the dialog. The
 * created dialog is kept in a Builde field, and every handler reads that field when it fires.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class HeadPortrait extends Dialog {


    public HeadPortrait(Context context) {
        super(context);
    }

    public HeadPortrait(Context context, int theme) {
        super(context, theme);
    }



    /**
     * Setters return this for chaining and overwrite on repeat. Listener setters must be called
     * before create(), because create() decides from them which views get handlers.
     */
    public static class Builde {
        private Context context;
        private String message;
        /**
         * 确定按钮的文字
         */
        private String positiveButtonText;
        private String cancleButtonText;
        /**
         * 取消按钮的文字
         */
        private String negativeButtonText;
        private String title;
        /**
         * 内容View
         */
        private View contentView;
        private String cameraButtonText;

        /**
         * 确定按钮的事件监听
         */
        DialogInterface.OnClickListener positiveButtonClickListener;

        private View layout;


        /**
         * 拍照按钮事件监听
         */
        private DialogInterface.OnClickListener cameraButtonClickListener;


        /**
         * 取消按钮监听
         */
        DialogInterface.OnClickListener cancleButtonClickListener;

        /**
         * 取消按钮事件监听
         */
        DialogInterface.OnClickListener negativeButtonClickListener;
        private TextView wenzi;
        /**
         * Set by create() and read by the handlers at click time rather than captured. After a
         * second create() on the same Builde, the first dialog's handlers act on the second
         * dialog.
         */
        HeadPortrait dialog;

        public Builde(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String Dialog message内容
         */
        public Builde setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource must be plain text, since the CharSequence from getText is cast to String
         * and a styled resource would fail the cast.
         */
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


        /**
         * 确定键监听
         */
        public Builde setPositiveButton(int positiveButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Despite the parameter name, this fills cameraButtonText and cameraButtonClickListener.
         */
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

        /**
         * 取消键监听
         */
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

        /**
         * 取消键监听
         */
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

        /**
         * Create the custom dialog
         */
        public HeadPortrait create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
             dialog = new HeadPortrait(context, R.style.dynmic);
            // Inflated with no parent; the FILL_PARENT params given to addContentView make it
            // cover the window.
            layout = inflater.inflate(R.layout.headportrait, null);

            RelativeLayout relative_dialog = (RelativeLayout) layout.findViewById(R.id.relative_dialog);
            // Touches not taken by a clickable child, for example on empty space around the views,
            // dismiss the dialog on the first event. Returning true consumes the event.
            relative_dialog.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    dialog.setCanceledOnTouchOutside(true);
                    dialog.dismiss();

                    return true;
                }
            });

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            TextView wenzi = (TextView) layout.findViewById(R.id.wenzi);
            wenzi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // There is no null check here: if setPositiveButton was never called, tapping
                    // wenzi throws NullPointerException.
                    positiveButtonClickListener.onClick(dialog,
                            DialogInterface.BUTTON_POSITIVE);
                }
            });

            // Checked once, inside create(); a listener set afterwards leaves pictrue without a
            // handler, so taps on it do nothing here.
            if (negativeButtonClickListener !=null) {
                TextView pictrue = (TextView) layout.findViewById(R.id.pictrue);
                pictrue.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Both this view and cancel report BUTTON_NEGATIVE, though each calls its
                        // own listener. If one listener serves both views, the which value alone
                        // cannot show which view was tapped.
                        negativeButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }



            if (cancleButtonClickListener != null) {
                // Looked up only when a cancel listener is set, so the layout must then contain a
                // view with id cancel. Otherwise findViewById returns null and setOnClickListener
                // throws.
                TextView ccelreturn = (TextView) layout.findViewById(R.id.cancel);
                ccelreturn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancleButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });

            }
            // Makes layout the window content. The handlers were attached beforehand to the same
            // view objects, so they stay in effect.
            dialog.setContentView(layout);

            // Returned without calling show(); the caller decides when to display it.
            return dialog;

        }
    }
}
