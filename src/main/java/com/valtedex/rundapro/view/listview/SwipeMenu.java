/*
 * Keeps menu items in the order they were added. The list view reads the package-private list when
 * it builds the buttons of a row.
 */
package com.valtedex.rundapro.view.listview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu one row of a SwipeMenuListView shows when it is swiped open: its items, left to right.
 * A SwipeMenuCreator fills it.
 */
public class SwipeMenu {
    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
