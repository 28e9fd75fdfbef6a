/*
 * Holds one boolean flag set by the constructor; no setter changes it afterwards.
 */
package com.valtedex.rundapro.tabMy.models;

public class IsOut {
    private boolean isout=false;

    public IsOut(boolean isout) {
        this.isout = isout;
    }

    public boolean getIsout() {
        return isout;
    }
}
