package com.valtedex.rundapro.config;

import b.v;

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
    private static v retrofit;

    public static String getBaseUrl() {
        if (GlobalChatManager.getInstance().isDebugEnabled())
            return DEV_BASE_URL;
        return PROD_BASE_URL;
    }

    public static PetApi createApi() {
        if (retrofit == null) {
            retrofit = new v.a_2()
                    .a(getBaseUrl())
                    .a(b.a.a.a_2.a())
                    .a(createOkHttpClient())
                    .a();
        }

        return retrofit.a(PetApi.class);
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
        builder.c(HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.b(HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.a(HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        final File cacheDir = new File(GlobalChatManager.getInstance().getApplication().getCacheDir(), "PetCache");
        Logger.i(TAG, cacheDir.toString());
        if (GlobalChatManager.getInstance().isDebugEnabled()) {
            //创建日志拦截器
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            //为client添加拦截器
            builder.a(interceptor);
        }
        builder.cache(new Cache(cacheDir, 50 * 1024 * 1024));
        // 为okHttp添加CacheControl属性来控制缓存
        builder.a(new HeaderInterceptor());
        builder.b(new CacheInterceptor());
        builder.a(new CacheInterceptor());
        // 创建OkHttpClient对象。
        return builder.build();
    }


}
