/*
 * Replaces SoLoader.init with a method that does nothing, so Fresco's initialization does not look
 * for a native library folder.
 */
package com.valtedex.rundapro.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for the device's native library loader: under Robolectric there is no
 * native library folder, so SoLoader.init (called by Fresco.initialize) does nothing.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * The signature must match the real init for Robolectric to route calls here.
     */
    @Implementation
    public static void init(Context context, int flags) {
    }
}
