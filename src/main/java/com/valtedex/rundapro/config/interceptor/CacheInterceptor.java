/*
 * The header is copied from the request onto the reply so that the client's cache follows the
 * request's rule rather than the server's.
 */
package com.valtedex.rundapro.config.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives a reply the Cache-Control that its request declares (PetApi's @Headers), so the client's
 * cache keeps it as long as the request allows.
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.header("Cache-Control");
        // A request without Cache-Control leaves the server's reply and its caching rules
        // untouched.
        if (cacheControl == null) {
            return response;
        }
        return response.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
