/*
 * Starts the network calls that fetch the current user's followed list and that change a follow
 * state. Each reply goes to ConcernCallback or CancelFollowCallback. Those callbacks read getUI()
 * back from this presenter and call isViewAttached(), which they can reach because it is
 * package-visible.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.views.ConcernView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注
 */
public class ConcernPresenter extends BasePresenter<ConcernView> {
    /**
     * 调用网络接口获取关注列表
     * @param userId    我的Id
     */
    public void loadConcerns(String userId) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId",userId);
        PetCircleApi.getInstance().getMyConcernList(requestParams,new ConcernCallback(this));
    }
    /**
     * type is sent as an Integer value. position is not sent; it only travels to
     * CancelFollowCallback, which uses it to pick the row to update.
     */
    public void changeFollow(String userId, String friendId, int type, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("friendId", friendId);
        params.put("type", type);

        PetCircleApi.getInstance().followUser(params, new CancelFollowCallback(this,position));
    }
    final boolean isViewAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }
}
