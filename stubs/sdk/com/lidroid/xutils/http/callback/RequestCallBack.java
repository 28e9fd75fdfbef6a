package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Stand-in for xUtils 2's RequestCallBack (not served here): called on the main thread. */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** @param userTag the caller's tag; the callers keep their own copy of it */
    public RequestCallBack(Object userTag) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
