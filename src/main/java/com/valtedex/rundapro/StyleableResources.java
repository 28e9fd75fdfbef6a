/*
 * Exposes the generated PraiseListView attribute array under Styleable, so widgets read it through
 * this alias rather than through R.
 */
package com.valtedex.rundapro;

/**
 * The styleable attribute arrays the widgets read (the aapt-generated R.styleable under the name
 * the code uses).
 */
public final class StyleableResources {
    private StyleableResources() {
    }

    public static final class Styleable {
        /** index 0: the names' colour, index 1: the text's colour */
        public static final int[] PraiseListView = R.styleable.PraiseListView;
    }
}
