/*
 * Holds the app's custom JPush message permission name as a constant string.
 */
package com.valtedex.rundapro;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valtedex.rundapro.permission.JPUSH_MESSAGE";
    }
}
