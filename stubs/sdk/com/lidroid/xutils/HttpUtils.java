package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils 2's HttpUtils (not served here), written from the app's calls: sends the
 * request through HttpURLConnection on a background thread, the body parameters form-encoded in
 * UTF-8, and reports the reply text to the callback on the main thread.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing in this stub, so a request cannot be cancelled; xUtils' send returns an
     * HttpHandler for that.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         RequestCallBack<T> callBack) {
        // Only onSuccess or onFailure is ever called here; xUtils also calls the callback's
        // onStart before sending and onLoading as data arrives.
        POOL.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setRequestMethod(method.name());
                byte[] body = (params == null ? "" : params.getFormBody()).getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    String reason = conn.getResponseMessage();
                    conn.disconnect();
                    MAIN.post(() -> callBack.onFailure(new HttpException(code, reason), reason));
                    return;
                }
                @SuppressWarnings("unchecked")
                T text = (T) readAll(conn.getInputStream());
                conn.disconnect();
                MAIN.post(() -> callBack.onSuccess(new ResponseInfo<T>(null, text, false)));
            } catch (IOException e) {
                MAIN.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = is.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
