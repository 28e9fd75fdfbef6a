/*
 * Sends each ActionModle as a form POST through one shared xUtils HttpUtils instance, and hands
 * the reply to an XUtilsRequestCallBack built around the same ActionModle.
 */
package com.valtedex.rundapro.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtedex.rundapro.bean.ActionModle;

import java.util.Map;

/**
 * The old screens' HTTP: posts an ActionModle's parameters to its Url; XUtilsRequestCallBack hands
 * the reply (or "-1" on a failure) to EventBus as a ResponseInfo.
 */
public class XUtilsHttpUtils {
    private static final XUtilsHttpUtils INSTANCE = new XUtilsHttpUtils();
    private final HttpUtils http = new HttpUtils();

    public static XUtilsHttpUtils getInstance() {
        return INSTANCE;
    }

    public void Post(ActionModle actionModle) {
        RequestParams params = new RequestParams();
        // Every entry of the model's params becomes one form body field.
        for (Map.Entry<String, String> param : actionModle.params.entrySet()) {
            params.addBodyParameter(param.getKey(), param.getValue());
        }
        // send is asynchronous: Post returns before any reply, and the callback runs later.
        http.send(HttpRequest.HttpMethod.POST, actionModle.Url, params,
                new XUtilsRequestCallBack<String>(actionModle));
    }
}
