/*
 * Single callback through which a SwipeMenu is handed over in create.
 */
package com.valtedex.rundapro.view.listview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
