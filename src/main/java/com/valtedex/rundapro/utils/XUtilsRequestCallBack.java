/*
 * Turns xUtils HTTP results into EventBus events, so subscribers get success and failure on one
 * path: success posts the received ResponseInfo, and failure posts one whose result is "-1".
 */
package com.valtedex.rundapro.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valtedex.rundapro.bean.ActionModle;

import de.greenrobot.event.EventBus;

public class XUtilsRequestCallBack<T> extends RequestCallBack<T> {
    private ActionModle action;

    /**
     * The argument is handed to the parent and must be an ActionModle, or the cast throws
     * ClassCastException.
     */
    public XUtilsRequestCallBack(Object object) {
        super(object);
        action=(ActionModle)object;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The unchecked cast lets "-1" stand as the result for any T.
        ResponseInfo<T> resultm= new ResponseInfo<T>(null,(T) "-1",false);
        EventBus.getDefault().post(resultm);
    }

    @Override
    public void onSuccess(ResponseInfo<T> resultm) {
        // A null result makes toString throw before anything is posted.
        String  result=resultm.result.toString();
        Logger.i("result","onSuccess"+result);
            EventBus.getDefault().post(resultm);
    }

}
