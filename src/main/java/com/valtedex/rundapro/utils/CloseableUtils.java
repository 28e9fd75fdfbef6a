/*
 * Lets callers close resources in cleanup code without a try block of their own, because close's
 * IOException is caught here.
 */
package com.valtedex.rundapro.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream or a cursor quietly: null is ignored and a failure to close is only logged.
 */
public class CloseableUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only the exception's text is logged, under the tag "CloseableUtils"; unchecked
            // exceptions from close are not caught and still propagate.
            Logger.e("CloseableUtils", e.toString());
        }
    }
}
