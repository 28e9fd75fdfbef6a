/*
 * Groups the push-message permission name as a constant nested under PushPermission.
 */
package com.valtedex.rundapro;

public final class Permissions {
    public static final class PushPermission {
        public static final String JPUSH_MESSAGE = "com.valtedex.rundapro.permission.JPUSH_MESSAGE";
    }
}
