/*
 * Builds a themed dialog from R.layout.sunny_moon with three tappable rows, each forwarding its
 * click to a DialogInterface listener registered on the nested Builde. The ll_sleep row goes to
 * the positive listener with BUTTON_POSITIVE. The ll_sleepall and ll_cancle rows go to their own
 * listeners, both with BUTTON_NEGATIVE. Setters must be called before create(), which wires the
 * rows and returns a new dialog on each call.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class SunnyOrMonnDialog extends Dialog {
    public SunnyOrMonnDialog(Context context)
    {
        super(context);
    }

    /**
     * Applies the given style resource as the dialog theme; create() always passes R.style.dynmic.
     */
    public SunnyOrMonnDialog(Context context, int theme)
    {
        super(context, theme);
    }
        /**
         * Setters return this for chaining; create() reads the context and the three listener
         * fields.
         */
        public static class Builde
        {
            private Context context;
            private String message;
            private View contentView;
            private TextView wenzi;

            private String positiveButtonText;
            DialogInterface.OnClickListener positiveButtonClickListener;

            private String cameraButtonText;
            DialogInterface.OnClickListener cameraButtonClickListener;
            private String cancleButtonText;
            DialogInterface.OnClickListener cancleButtonClickListener;
            private View layout;

            public Builde(Context context)
            {
                this.context = context;
            }

            public Builde setMessage(String message)
            {
                this.message = message;
                return this;
            }
            /**
             * Resolves the string resource through the context; the cast to String requires an
             * unstyled resource, because a styled one is returned as a Spanned and throws
             * ClassCastException.
             */
            public Builde setMessage(int message)
            {
                this.message = (String) context.getText(message);
                return this;
            }
            public Builde setContentView(View v)
            {
                this.contentView = v;
                return this;
            }
            /**
             * Required before the ll_sleep row is tapped: that row is wired unconditionally and
             * its handler calls this listener. The resource id follows the same cast rule as
             * setMessage(int).
             */
            public Builde setPositiveButton(int positiveButtonText,
                                            DialogInterface.OnClickListener listener)
            {
                this.positiveButtonText = (String) context
                        .getText(positiveButtonText);
                this.positiveButtonClickListener = listener;
                return this;
            }
            /**
             * Its listener, if set before create(), receives taps on ll_sleepall with
             * BUTTON_NEGATIVE.
             */
            public Builde setNegativecamera(int positiveButtonText,
                                        DialogInterface.OnClickListener listener)
            {
                this.cameraButtonText = (String) context
                        .getText(positiveButtonText);
                this.cameraButtonClickListener = listener;
                return this;
            }
            public Builde setNegativecamera(String positiveButtonText,
                                        DialogInterface.OnClickListener listener)
            {
                this.cameraButtonText = positiveButtonText;
                this.cameraButtonClickListener = listener;
                return this;
            }
            /**
             * Its listener, if set before create(), receives taps on ll_cancle, also with
             * BUTTON_NEGATIVE, so one listener shared with setNegativecamera cannot tell the two
             * rows apart by the which argument.
             */
            public Builde setNegativecancel(int positiveButtonText,
                                        DialogInterface.OnClickListener listener)
            {
                this.cancleButtonText = (String) context
                        .getText(positiveButtonText);
                this.cancleButtonClickListener = listener;
                return this;
            }
            public Builde setNegativecancel(String positiveButtonText,
                                        DialogInterface.OnClickListener listener)
            {

                this.cancleButtonText = positiveButtonText;
                this.cancleButtonClickListener = listener;
                return this;
            }
            public Builde setPositiveButton(String positiveButtonText,
                                            DialogInterface.OnClickListener listener)
            {
                this.positiveButtonText = positiveButtonText;
                this.positiveButtonClickListener = listener;
                return this;
            }

            /**
             * Builds a new dialog and layout per call; handlers reach the listeners through the
             * builder at click time, so for wired rows a listener replaced after create() is the
             * one invoked.
             */
            public SunnyOrMonnDialog create()
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final SunnyOrMonnDialog dialog = new SunnyOrMonnDialog(context,R.style.dynmic);
                // Inflated with no parent, so the root's XML layout params are ignored and the
                // window's params apply.
                layout = inflater.inflate(R.layout.sunny_moon, null);

                RelativeLayout reLayout = (RelativeLayout) layout.findViewById(R.id.rl_sunny_moon);
                // Attaches the layout to fill the window in both directions before the row
                // handlers are set.
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ((LinearLayout) layout.findViewById(R.id.ll_sleep))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // Reads positiveButtonClickListener when tapped, not when
                                    // create() runs; if it is still null then, this call throws
                                    // NullPointerException.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });

                // Skipped when no listener was set, leaving ll_sleepall without a click handler;
                // setting one after create() does not wire it.
                if (cameraButtonClickListener != null)
                {
                    ((LinearLayout) layout.findViewById(R.id.ll_sleepall))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    cameraButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                if (cancleButtonClickListener != null)
                {
                    ((LinearLayout) layout.findViewById(R.id.ll_cancle))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // The which value is BUTTON_NEGATIVE here, as for ll_sleepall.
                                    cancleButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }


                // Makes the inflated layout, with its handlers already attached, the dialog's
                // content view.
                dialog.setContentView(layout);

                // Returned without being shown; the caller decides when to call show().
                return dialog;
            }
    }
}
