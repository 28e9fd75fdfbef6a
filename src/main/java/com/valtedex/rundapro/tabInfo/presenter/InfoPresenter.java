/*
 * Presenter for CollectView that issues two repository requests keyed by user id. The collection
 * list is answered by CollectCallback. A per-item request through loadTestReport is answered by
 * TestCallback, which shows the server's result text.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabInfo.data.InfoRepository;
import com.valtedex.rundapro.tabInfo.view.CollectView;

import java.util.HashMap;
import java.util.Map;

public class InfoPresenter extends BasePresenter<CollectView> {

    public void loadCollectState(String user_id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        InfoRepository.getInstance().loadCollectInfo(params, new CollectCallback(this));
    }

    public void loadDetail(String user_id, String information_id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("informationId", information_id);
        InfoRepository.getInstance().loadTestReport(params, new TestCallback(this));
    }

}
