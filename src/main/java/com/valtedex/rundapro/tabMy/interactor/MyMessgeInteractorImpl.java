/*
 * Fetches one page of a user's messages. It parses the untyped reply into MyMessageBean objects
 * with JSONUtil and passes the list to the listener.
 */
package com.valtedex.rundapro.tabMy.interactor;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.tabMy.models.MyMessageBean;
import com.valtedex.rundapro.utils.JSONUtil;
import com.valtedex.rundapro.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessgeInteractorImpl implements MyMessgeInteractor {

    @Override
    public void getMyMessageData(String userId,final int pageNo, final onShowMessageInteractorListener loadDataListener) {

        // The map holds Object values because pageNo goes in as an Integer next to the String user
        // id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("pageNo",pageNo);

        MyFragmentAPI.getDefult().commentsTimeline(params, new HttpCallback<Object>() {
            @Override
            public void completed(Object object) {
                // A null reply ends the call without any callback.
                if (object != null) {
                    try {
                        List<MyMessageBean> myMessageBeen = JSONUtil.parseJson2Collection(JSONUtil.parseObject(object), MyMessageBean.class);
                        Logger.e("onRefresh======", "" + object.toString());
                        // The cast relies on parseJson2Collection returning an ArrayList. Any
                        // exception from parsing or the cast is caught and printed, and no
                        // callback follows.
                        loadDataListener.showMessageInteractorListener((ArrayList<MyMessageBean>) myMessageBeen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void failure(Throwable e) {
               // Only a request failure reaches onFailed; parse problems above stay silent.
               loadDataListener.onFailed();
            }
        });
    }
}
