/*
 * Runs a place search when the search key is pressed in the safe-area search field. It empties the
 * previous poiItems, calls searchPois with the current input text, refreshes poiAdapter and hides
 * the soft keyboard.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valtedex.rundapro.utils.AndroidUtils;

class SafeAreaSearchEditorActionListener implements TextView.OnEditorActionListener {
    final SafeAreaSearchActivity activity;

    SafeAreaSearchEditorActionListener(SafeAreaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 3 is the keyboard's search action
        if (actionId == 3) {
            if (this.activity.poiItems != null) {
                this.activity.poiItems.clear();
            }

            this.activity.searchPois(this.activity.searchInput.getText().toString());
            this.activity.poiAdapter.notifyDataSetChanged();
            AndroidUtils.hideSoftInput(this.activity, this.activity.getCurrentFocus());
        }

        // True is returned for every action id, not just search, so the event is reported as
        // handled in all cases.
        return true;
    }
}
