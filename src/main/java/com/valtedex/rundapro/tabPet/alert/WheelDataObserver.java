/*
 * Forwards adapter data-set callbacks to the wheel: a change refreshes its items with false and an
 * invalidation with true.
 */
package com.valtedex.rundapro.tabPet.alert;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {

    final WheelView wheel;

    WheelDataObserver(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public void onChanged() {
        wheel.updateItems(false);
    }

    @Override
    public void onInvalidated() {
        wheel.updateItems(true);
    }
}
