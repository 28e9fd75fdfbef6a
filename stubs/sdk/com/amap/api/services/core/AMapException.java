// Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): the result code of a
// successful search, as the current SDK reports it (older SDKs used 0).
package com.amap.api.services.core;

public class AMapException extends Exception {
    /**
     * Only the success code is defined here; the real AMapException also defines error codes and
     * carries an error message.
     */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
