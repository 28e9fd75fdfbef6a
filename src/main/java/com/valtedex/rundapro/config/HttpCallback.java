/*
 * Subclasses implement completed and failure, and read httpCode inside completed.
 */
package com.valtedex.rundapro.config;

/**
 * A ResultCallback that keeps the reply's HTTP code in httpCode and hands the parsed reply to
 * completed, or the error to failure.
 */
public abstract class HttpCallback<T> implements ResultCallback<T> {
    protected int httpCode;

    @Override
    public void onCompleted(T result, int code, String message) {
        // Setting the code before calling completed lets completed read it; after a failure,
        // httpCode keeps its previous value, 0 if no reply came.
        httpCode = code;
        completed(result);
    }

    @Override
    public void onFailure(Throwable e) {
        failure(e);
    }

    public abstract void completed(T result);

    public abstract void failure(Throwable error);
}
