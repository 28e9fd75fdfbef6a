/*
 * Builds the one Retrofit instance that turns PetApi methods into HTTP calls, picking the server
 * by the debug flag of GlobalChatManager. createApi builds Retrofit lazily on its first call from
 * getBaseUrl and createOkHttpClient, then hands out PetApi proxies from that cached instance. The
 * client sets timeouts, a disk cache in the app's cache directory, header and cache interceptors,
 * and body logging only while debug is on.
 */
package com.valtedex.rundapro.config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.valtedex.rundapro.config.interceptor.CacheInterceptor;
import com.valtedex.rundapro.config.interceptor.HeaderInterceptor;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.utils.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * API Client
 */

public class ApiClient {
    public static final String DEV_BASE_URL = "http://192.168.0.197:8080/petconsole/";
    public static final String PROD_BASE_URL = "http://203.0.113.10:8080/petconsole/";

    private static final String TAG = ApiClient.class.getSimpleName();
    private static Retrofit retrofit;

    /**
     * Read on every call, but createApi uses it only when building Retrofit the first time, so
     * changing the debug flag later does not move an existing Retrofit to the other server.
     */
    public static String getBaseUrl() {
        if (GlobalChatManager.getInstance().isDebugEnabled())
            return DEV_BASE_URL;
        return PROD_BASE_URL;
    }

    public static PetApi createApi() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createOkHttpClient())
                    .build();
        }

        return retrofit.create(PetApi.class);
    }

    public static OkHttpClient createOkHttpClient() {
        /**
         * http连接超时时间
         */
        final int HTTP_CONNECT_TIMEOUT = 30 * 1000;
        /**
         * http读取数据超时时间
         */
        final int HTTP_READ_TIMEOUT = 20 * 1000;
        /**
         * http写入数据超时时间
         */
        final int HTTP_WRITE_TIMEOUT = 15 * 1000;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30 * 1000 ms gives a 30 second connect limit; reads allow 20 s and writes 15 s per
        // operation.
        builder.connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        final File cacheDir = new File(GlobalChatManager.getInstance().getApplication().getCacheDir(), "PetCache");
        Logger.i(TAG, cacheDir.toString());
        if (GlobalChatManager.getInstance().isDebugEnabled()) {
            //创建日志拦截器
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            //为client添加拦截器
            builder.addInterceptor(interceptor);
        }
        // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MiB cap on the PetCache directory.
        builder.cache(new Cache(cacheDir, 50 * 1024 * 1024));
        // 为okHttp添加CacheControl属性来控制缓存
        builder.addInterceptor(new HeaderInterceptor());
        builder.addNetworkInterceptor(new CacheInterceptor());
        // Registered twice: the network copy sees server responses before the cache stores them,
        // and the application copy also runs for responses served from the cache.
        builder.addInterceptor(new CacheInterceptor());
        // 创建OkHttpClient对象。
        return builder.build();
    }


}
