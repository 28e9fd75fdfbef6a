/*
 * Builds a themed dialog with three tappable rows (ll_edit_safearea, ll_ues_safearea,
 * ll_navigation_cancel) and a message text view. Callers register DialogInterface listeners on the
 * nested Builde, then call create() to inflate R.layout.safearea_dialog and attach a click handler
 * to each row whose listener is already set. After that, setMessage can fill the text view. Every
 * row reports to its listener with the same dialog instance and DialogInterface.BUTTON_NEGATIVE,
 * so callers tell rows apart by which listener fires.
 */
package com.valtedex.rundapro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class SafeAreaDialog extends Dialog {
    public SafeAreaDialog(Context context)
    {
        super(context);
    }

    /**
     * Applies the given style resource as the dialog theme; create() always uses this constructor
     * with R.style.dynmic.
     */
    public SafeAreaDialog(Context context, int theme)
    {
        super(context, theme);
    }
        /**
         * Collects row listeners and builds one new dialog per create() call; it also keeps a
         * reference to the message view of the most recently built dialog.
         */
        public static class Builde
        {
            private Context context;
            private View contentView;
            /**
             * Assigned only in create() from the inflated layout, so it points at the message view
             * of the latest dialog built.
             */
            private TextView tv_use_safearea;

            private String negativeButtonText;
            DialogInterface.OnClickListener editSafeButtonClickListener;
            DialogInterface.OnClickListener useSafeAreaButtonClickListener;

            private String cameraButtonText;
            private String cancleButtonText;
            DialogInterface.OnClickListener cancleButtonClickListener;
            private View layout;

            public Builde(Context context)
            {
                this.context = context;
            }

            /**
             * Must run after create(): before that tv_use_safearea is still null and this throws
             * NullPointerException. If create() ran twice, only the second dialog's text changes.
             */
            public void setMessage(String message){
                tv_use_safearea.setText(message);
            }
            public Builde setUseSafeArea(int positiveButtonText,
                                          DialogInterface.OnClickListener listener)
            {
                // getText returns a CharSequence; the cast to String holds for plain string
                // resources, while a styled resource comes back as a Spanned and throws
                // ClassCastException.
                this.cameraButtonText = (String) context
                        .getText(positiveButtonText);
                this.useSafeAreaButtonClickListener = listener;
                return this;
            }
            public Builde setUseSafeArea(String positiveButtonText,
                                          DialogInterface.OnClickListener listener)
            {
                this.cameraButtonText = positiveButtonText;
                this.useSafeAreaButtonClickListener = listener;
                return this;
            }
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


            public Builde setEditSafeArea(int negativeButtonText,
                                      DialogInterface.OnClickListener listener)
            {
                this.negativeButtonText = (String) context
                        .getText(negativeButtonText);
                this.editSafeButtonClickListener = listener;
                return this;
            }
            public Builde setEditSafeArea(String negativeButtonText,
                                      DialogInterface.OnClickListener listener)
            {
                this.negativeButtonText = negativeButtonText;
                this.editSafeButtonClickListener = listener;
                return this;
            }

            /**
             * Each call inflates a fresh layout and a fresh dialog, so listener setters must run
             * before create() for their rows to get click handlers.
             */
            public SafeAreaDialog create()
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final SafeAreaDialog dialog = new SafeAreaDialog(context,R.style.dynmic);
                // Inflated with no parent, so the root's XML layout params are not applied here
                // and the dialog window supplies them.
                layout = inflater.inflate(R.layout.safearea_dialog, null);


                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));




                // A row is wired only if its listener was set before create(); a later setter call
                // cannot add the handler. Replacing a non-null listener after create() does change
                // what the existing handler calls, since the field is read at click time.
                if (editSafeButtonClickListener != null)
                {
                    ((LinearLayout) layout.findViewById(R.id.ll_edit_safearea))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    // Passes the dialog built here, so the listener can dismiss
                                    // it; the which argument is BUTTON_NEGATIVE (-2) for every
                                    // row.
                                    editSafeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                if (useSafeAreaButtonClickListener!= null)
                {
                    ((LinearLayout) layout.findViewById(R.id.ll_ues_safearea))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    useSafeAreaButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                if (cancleButtonClickListener != null)
                {
                    ((LinearLayout) layout.findViewById(R.id.ll_navigation_cancel))
                            .setOnClickListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    cancleButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
                // Looked up after the listeners are attached; setMessage depends on this
                // assignment.
                tv_use_safearea = (TextView) layout.findViewById(R.id.tv_use_safearea);



                dialog.setContentView(layout);

                // Lets a tap outside the dialog cancel it without calling any row listener.
                dialog.setCanceledOnTouchOutside(true);

                return dialog;
            }
    }
}
