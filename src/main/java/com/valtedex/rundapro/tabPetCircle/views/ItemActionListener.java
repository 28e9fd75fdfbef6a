/*
 * Callback pair keyed by list position: a boolean query and an action, both taking the position.
 */
package com.valtedex.rundapro.tabPetCircle.views;

public interface ItemActionListener {
    boolean canItemAction(int position);
    void onItemAction(int position);
}
