/*
 * Requests the follow and fan lists for the given user id and routes the reply to the listener
 * according to the result code.
 */
package com.valtedex.rundapro.tabMy.interactor;

import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;

import java.util.HashMap;
import java.util.Map;

public class MyFriendInteractorImpl implements MyFriendInteractor {
    @Override
    public void getMyFriendData(String userId,final onLoadMyFriendDataListener listener) {
        final Map<String,String> params=new HashMap<>();
        params.put("userId",userId);

        MyFragmentAPI.getDefult().getFollowAndFansList(params, new ResultCallback<FollowAndFansBean>() {
            @Override
            public void onCompleted(FollowAndFansBean result, int resultCode, String message) {
                // Only code 200 counts as success. Any other code goes to onFailed with the
                // server's code and a fixed connection-failed message, dropping the server's own
                // message text.
                if (resultCode == 200) {
                    listener.showMyFriendData(result);
                } else {
                    listener.onFailed(resultCode, "链接失败");
                }
            }
            @Override
            public void onFailure(Throwable e) {
                // A transport error, as opposed to a non-200 code, uses the no-argument onFailed.
                listener.onFailed();
            }
        });
    }
}
