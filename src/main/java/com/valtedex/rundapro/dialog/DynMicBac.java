/*
 * The subclass Builde keeps DynMic's listener wiring and only replaces the texts of three rows
 * after the parent has built the dialog.
 */
package com.valtedex.rundapro.dialog;

import android.content.Context;
import android.widget.TextView;

import com.valtedex.rundapro.R;

/**
 * The background picker of the old "me" page: DynMic's four rows, read as take a photo
 * (setPositiveButton), pick from the gallery (setNegativeButton), the default background
 * (setNegativecamera) and cancel.
 */
public class DynMicBac {
    public static class Builde extends DynMic.Builde {
        public Builde(Context context) {
            super(context);
        }

        @Override
        public DynMic create() {
            // The parent's create must run first: it inflates the layout and attaches it to the
            // dialog, so findViewById can find the rows below.
            DynMic dialog = super.create();
            ((TextView) dialog.findViewById(R.id.wenzi)).setText(R.string.old_bg_camera);
            ((TextView) dialog.findViewById(R.id.pictrue)).setText(R.string.old_bg_gallery);
            ((TextView) dialog.findViewById(R.id.camera)).setText(R.string.old_bg_default);
            // The cancel row keeps the text from the layout, since only the first three rows are
            // relabelled.
            return dialog;
        }
    }
}
