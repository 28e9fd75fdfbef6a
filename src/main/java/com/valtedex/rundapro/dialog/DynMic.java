/*
 * A Builde collects texts and listeners and create inflates the updatedialog layout into a new
 * DynMic with the dynmic theme. Click handlers are attached only for the rows whose listener is
 * set, except wenzi, which always gets one. Each handler passes the dialog it was built for
 * together with the button constant.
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

/**
 * Dialog with four tappable text views. wenzi reports BUTTON_POSITIVE, while pictrue, camera and
 * cancel report BUTTON_NEGATIVE.
 */
public class DynMic extends Dialog {
    /**
     * Uses the default dialog theme; the builder always uses the two-argument constructor instead.
     */
    public DynMic(Context context)
    {
        super(context);
    }

    public DynMic(Context context, int theme)
    {
        super(context, theme);
    }
        /**
         * A builder can create several dialogs, and all of them share its listener fields.
         */
        public static class Builde
        {
            private Context context;
            private String title;
            private String message;
            private View contentView;
            private TextView wenzi;

            private String positiveButtonText;
            private String negativeButtonText;
            /**
             * The listener fields are package-private so the anonymous handlers in create can read
             * them when a row is tapped.
             */
            DialogInterface.OnClickListener positiveButtonClickListener;
            DialogInterface.OnClickListener negativeButtonClickListener;

            private String cameraButtonText;
            DialogInterface.OnClickListener cameraButtonClickListener;
            private String cancleButtonText;
            DialogInterface.OnClickListener cancleButtonClickListener;
            /**
             * Overwritten by each create call, so it always holds the most recently inflated
             * layout.
             */
            private View layout;

            public Builde(Context context)
            {
                this.context = context;
            }

            /**
             * Every setter returns the builder so that calls can be chained, and the String and
             * int overloads of a setter write the same field, so the last call wins.
             */
            public Builde setMessage(String message)
            {
                this.message = message;
                return this;
            }
            public Builde setMessage(int message)
            {
                // The resource must hold plain text, because getText returns a CharSequence and
                // the String cast holds only for unstyled text.
                this.message = (String) context.getText(message);
                return this;
            }
            public Builde setTitle(int title)
            {
                this.title = (String) context.getText(title);
                return this;
            }
            public Builde setTitle(String title)
            {
                this.title = title;
                return this;
            }
            public Builde setContentView(View v)
            {
                this.contentView = v;
                return this;
            }
            public Builde setPositiveButton(int positiveButtonText,
                                            DialogInterface.OnClickListener listener)
            {
                // This applies to every int overload in the builder: the resource must be
                // unstyled, or the cast of getText's CharSequence to String fails.
                this.positiveButtonText = (String) context
                        .getText(positiveButtonText);
                this.positiveButtonClickListener = listener;
                return this;
            }
            /**
             * Both camera overloads fill the camera fields, which drive the R.id.camera row in
             * create.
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
             * Both cancel overloads fill the cancel fields, which drive the R.id.cancel row.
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
            /**
             * Sets the listener for the wenzi row, which create wires up unconditionally.
             */
            public Builde setPositiveButton(String positiveButtonText,
                                            DialogInterface.OnClickListener listener)
            {
                this.positiveButtonText = positiveButtonText;
                this.positiveButtonClickListener = listener;
                return this;
            }
            /**
             * Sets the listener for the R.id.pictrue row.
             */
            public Builde setNegativeButton(int negativeButtonText,
                                            DialogInterface.OnClickListener listener)
            {
                this.negativeButtonText = (String) context
                        .getText(negativeButtonText);
                this.negativeButtonClickListener = listener;
                return this;
            }

            public Builde setNegativeButton(String negativeButtonText,
                                            DialogInterface.OnClickListener listener)
            {
                this.negativeButtonText = negativeButtonText;
                this.negativeButtonClickListener = listener;
                return this;
            }

            /**
             * Each call inflates a new layout and dialog. Handlers read the builder's listener
             * fields when tapped, so a setter called after create() redirects taps on dialogs that
             * already exist.
             */
            public DynMic create()
            {
                // Context.getSystemService with LAYOUT_INFLATER_SERVICE returns the same kind of
                // inflater as LayoutInflater.from(context).
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Declared final so the anonymous handlers below can capture it; each handler
                // passes this dialog, not a later one, to its listener.
                final DynMic dialog = new DynMic(context,R.style.dynmic);
                // The layout is stored in the builder field before use, so a DynMicBac.Builde
                // subclass finds the same views through the dialog after super.create returns.
                layout = inflater.inflate(R.layout.updatedialog, null);
                // The layout is inflated without a parent, so its XML root params are dropped and
                // it is sized by the match-parent params given here.
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ((TextView) layout.findViewById(R.id.wenzi)).setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // wenzi gets its handler with no null check. setPositiveButton
                                    // must therefore supply a listener before the user can tap it.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });

                // A null listener leaves the view without a click handler, so tapping it does
                // nothing. No view dismisses the dialog by itself; each listener must call dismiss
                // if the dialog should close.
                if (negativeButtonClickListener != null)
                {
                    ((TextView) layout.findViewById(R.id.pictrue))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // pictrue, camera and cancel all report BUTTON_NEGATIVE.
                                    // Callers separate them by which listener was registered, via
                                    // setNegativeButton, setNegativecamera or setNegativecancel.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                // For example, if only setNegativecamera and setPositiveButton were called, the
                // camera and wenzi rows respond while pictrue and cancel do nothing.
                if (cameraButtonClickListener != null)
                {
                    ((TextView) layout.findViewById(R.id.camera))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // The camera row reports the same constant as pictrue and
                                    // cancel, so the which argument cannot tell these rows apart.
                                    cameraButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                // The cancel row is also left without a handler unless a listener was set; a
                // cancel listener usually calls dismiss.
                if (cancleButtonClickListener != null)
                {
                    ((TextView) layout.findViewById(R.id.cancel))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // Passes the dialog captured at create time, so the listener
                                    // can dismiss the right dialog when several exist.
                                    cancleButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }

                // setContentView(View) clears the window content and re-adds this layout with
                // match-parent params. Outside-touch cancelling is left to the theme's default.
                dialog.setContentView(layout);
                // The dialog is returned unshown; the caller calls show().
                return dialog;
            }
    }
}
