/*
 * A request is built and its callback paired with it in the constructor, and enqueue then starts
 * it. The Retrofit callback is wrapped so that both outcomes are posted to the main looper before
 * the ResultCallback sees them, and the ApiCall is returned for further use.
 */
package com.valtedex.rundapro.config;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pairs a request with its callback. enqueue (and execute, its other name) sends the request in the
 * background; the reply, with its HTTP code, or the failure reaches the callback on the UI thread.
 */
public class ApiCall<T> {
    /**
     * One handler on the main looper, shared by every ApiCall, so each result runs on the UI
     * thread whichever thread Retrofit calls back on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Call<T> call;
    private final ResultCallback<T> callback;

    public ApiCall(Call<T> call, ResultCallback<T> callback) {
        this.call = call;
        this.callback = callback;
    }

    public ApiCall<T> enqueue() {
        // Retrofit lets a Call be enqueued only once, so a second enqueue or execute on the same
        // ApiCall throws IllegalStateException.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx reply also arrives here, with a null body; the callback tells
                        // the cases apart by code, for example 200 with a parsed body and 404 with
                        // null.
                        callback.onCompleted(response.body(), response.code(), response.message());
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network errors and replies that fail to convert arrive here instead of
                        // onCompleted.
                        callback.onFailure(t);
                    }
                });
            }
        });
        return this;
    }

    public ApiCall<T> execute() {
        return enqueue();
    }
}
