package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.views.FansView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fan list and sends follow requests. Callbacks check isViewAttached before touching the
 * view.
 */
public class FansPresenter extends BasePresenter<FansView> {

    /**
     * 获取粉丝列表
     *
     * @param userId
     */
    public void loadFans(String userId) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", userId);
        PetCircleApi.getInstance().getMyFansList(requestParams, new FansCallback(this));
    }

    /**
     * 添加关注
     *
     * @param userId   我的Id
     * @param friendId 目标Id
     */

    public void followUser(String userId, String friendId, int type, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("friendId", friendId);
        // type is sent as an Integer. position is not sent; the reply updates that row.
        params.put("type", type);

        PetCircleApi.getInstance().followUser(params, new FansFollowCallback(this, position));
    }

    /**
     * The view counts as attached only when present and not destroyed. It is package-private so
     * the callbacks can use it.
     */
    final boolean isViewAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }

}
