/*
 * Builds and returns a full-screen password-change dialog. The nested builder collects button
 * texts and listeners through chained setters. create() inflates the accountframe layout into a
 * DynAccountMic that uses the dynmic style, and wires three touch targets. A touch on the outer
 * frame dismisses the dialog, and the cancel view forwards to the negative listener. The confirm
 * view calls the positive listener first, then compares the new and confirm fields and saves both
 * entries to shared preferences only when they match.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;

/**
 * A Dialog subclass whose two constructors only pass through to Dialog; create() uses the themed
 * one.
 */
public class DynAccountMic extends Dialog {


    public DynAccountMic(Context context) {
        super(context);
    }

    public DynAccountMic(Context context, int theme) {
        super(context, theme);
    }



    /**
     * Each setter stores its value and returns this for chaining. Every call to create() inflates
     * a fresh layout and overwrites layout and the three EditText references.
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

        /**
         * Public so a caller can read the inflated view after create(); it holds the view from the
         * latest call.
         */
        public View layout;
        /**
         * These are null until create() runs, and afterwards point at the fields of the most
         * recent layout.
         */
        EditText old_password, new_password, sure_password;


        /**
         * 拍照按钮事件监听
         */
        private DialogInterface.OnClickListener cameraButtonClickListener;


        /**
         * 取消按钮监听
         */
        private DialogInterface.OnClickListener cancleButtonClickListener;

        /**
         * 取消按钮事件监听
         */
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private TextView wenzi;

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

        public Builde setMessage(int message) {
            // getText returns a CharSequence, which is a String only when the resource has no
            // style markup, so the cast expects plain-text resources.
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
        public DynAccountMic create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DynAccountMic dialog = new DynAccountMic(context, R.style.dynmic);
            // Inflated with no parent, so root layout params from the XML are not applied; the
            // explicit params below supply the size.
            layout = inflater.inflate(R.layout.accountframe, null);


            RelativeLayout account_frame = (RelativeLayout) layout.findViewById(R.id.account_frame);
            // Touches that reach the outer frame, meaning those no child view consumed, dismiss
            // the dialog at once. Returning true consumes the whole gesture.
            account_frame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.dismiss();
                    return true;
                }
            });
            // setContentView on the next step clears the content area and re-adds this same view,
            // so the layout ends up attached only once.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            dialog.setContentView(layout);
            old_password = (EditText) layout.findViewById(R.id.old_password);
            new_password = (EditText) layout.findViewById(R.id.new_password);
            sure_password = (EditText) layout.findViewById(R.id.sure_password);


            TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
            // Tapping cancel only forwards BUTTON_NEGATIVE to the negative listener and does not
            // dismiss by itself. setNegativeButton must have been called before this view is
            // tapped.
            quxiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    negativeButtonClickListener.onClick(dialog,
                            DialogInterface.BUTTON_NEGATIVE);
                }
            });

            TextView queding = (TextView) layout.findViewById(R.id.queding);
            queding.setOnClickListener(new View.OnClickListener() {
                // These fields belong to the anonymous listener, so they keep the last values read
                // across repeated clicks.
                private String muser;
                private String newstr;
                private String oldstr;

                // Preference keys under which the old and new entries are stored.
                private String OLD_PASSWORD="old_password";
                private String NEW_PASSWORD="new_password";

                @Override
                public void onClick(View arg0) {



                    // The positive listener runs before any validation, so it fires on every tap
                    // whether or not the passwords match. It must be set before the tap.
                    positiveButtonClickListener.onClick(dialog,
                            DialogInterface.BUTTON_POSITIVE);

                    // All three values are read fresh on each tap. For example, new "abc" with
                    // confirm "abc" shows the success toast and saves. New "abc" with confirm
                    // "abd" shows only the warning toast and saves nothing.
                    oldstr = old_password.getText().toString();
                    newstr = new_password.getText().toString();
                    // The comparison is exact and case-sensitive. Two empty fields count as equal,
                    // so they pass and empty strings are stored.
                    String surestr = sure_password.getText().toString();
//                   判断输入的两次密码输入的是否一致；
                    if (!newstr.equals(surestr)) {
//                        提示Toast;
                        ToastUtil.showStringToast( "请确认密码！");

                    }
//                    存储密码的SharePrefertences;
                    else{
                        ToastUtil.showStringToast( "密码输入正确，请确认修改");
                        // Both entries are written under fixed keys, so each successful confirm
                        // replaces the values from the previous one. The old entry is stored as
                        // typed and not compared with anything here.
                        SharedpreferncesUtil.putString(context,OLD_PASSWORD,oldstr);
                        SharedpreferncesUtil.putString(context,NEW_PASSWORD,newstr);
                    }

                }
            });

            // The dialog is returned without being shown, so the caller must call show().
            return dialog;

        }
    }
}
