/*
 * Contract a wheel relies on for building item views, reporting the item count and registering
 * observers for data-set changes.
 */
package com.valtedex.rundapro.tabPet.alert;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {
    View getView(int index, View item, ViewGroup parent);

    View getItemView(View item, ViewGroup parent);

    void registerObserver(DataSetObserver observer);

    void unregisterObserver(DataSetObserver observer);

    int getItemCount();
}
