/*
 * Immutable pair of a show-message flag and a count, both fixed in the constructor and read
 * through getters.
 */
package com.valtedex.rundapro.tabMy.models;

public class MessageUpdate {

    private final boolean isShowMSG;
    private final int mCount;

    public MessageUpdate(boolean isShowMSG, int mCount) {
        this.isShowMSG = isShowMSG;
        this.mCount = mCount;
    }


    public boolean getIsShowMSG() {
        return isShowMSG;
    }

    public int getCount() {
        return mCount;
    }
}
