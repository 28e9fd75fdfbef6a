/*
 * Callbacks a presenter uses to give the collection screen its list, an error message or the
 * result of a cancel.
 */
package com.valtedex.rundapro.tabInfo.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabInfo.Entity.CollectBean;

/**
 * 收藏页面的view接口
 */
public interface CollectView extends PageView{
    void showError(String msg);
    void showCollectList(CollectBean petInfoBean);
    void showCancelResult(String msg);
}
