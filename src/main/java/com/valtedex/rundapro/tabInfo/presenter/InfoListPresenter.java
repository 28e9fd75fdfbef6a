/*
 * Builds string parameter maps for the info list screen and sends them through InfoRepository,
 * pairing each request with its own callback that updates InfoView. First-page and later-page
 * loads differ only in page number and callback, so their results either replace or extend the
 * list. Flag updates and report submissions go to separate endpoints with their own callbacks.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabInfo.data.InfoRepository;
import com.valtedex.rundapro.tabInfo.view.InfoView;

import java.util.HashMap;
import java.util.Map;

public class InfoListPresenter extends BasePresenter<InfoView> {

    public void loadFirstPage(int page, String user_id) {
        Map<String, String> params = new HashMap<>();
        // The page number sent is always "1"; both list loads use a page size of "10".
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("userId", user_id);
        InfoRepository.getInstance().loadTestInfo(params, new FirstPageCallback(this));
    }

    public void loadPage(int page, String user_id) {
        Map<String, String> params = new HashMap<>();
        // For example, page 3 sends pageNo "3" with pageSize "10", and NextPageCallback appends
        // what comes back.
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("userId", user_id);
        InfoRepository.getInstance().loadTestInfo(params, new NextPageCallback(this));
    }

    public void updateFlag(String information_id, String user_id, int flag) {
        Map<String, String> params = new HashMap<>();
        // Keys are case-sensitive: this request uses "InformationId", while
        // InfoPresenter.loadDetail uses "informationId".
        params.put("InformationId", information_id);
        params.put("userId", user_id);
        params.put("flag", String.valueOf(flag));
        InfoRepository.getInstance().loadTestRecord(params, new FlagCallback(this));
    }

    public void submitReport(String information_id, String user_id, int flag, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("InformationId", information_id);
        params.put("userId", user_id);
        // Same map as updateFlag plus the page URL, sent to a different endpoint and answered by
        // ReportCallback.
        params.put("HtmlURL", url);
        params.put("flag", String.valueOf(flag));
        InfoRepository.getInstance().loadTestSummary(params, new ReportCallback(this));
    }

}
