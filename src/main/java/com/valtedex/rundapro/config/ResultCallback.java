/*
 * Reports an outcome: a result with code and message, or a Throwable.
 */
package com.valtedex.rundapro.config;

public interface ResultCallback<T> {
    void onCompleted(T result, int code, String message);	

    void onFailure(Throwable e);
}
