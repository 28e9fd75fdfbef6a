package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.base.PageView;

/**
 * The presenter of PublicityActivity: the page loads its video and asset page itself, so it adds
 * nothing to BasePresenter.
 */
public class PublicityPresenter extends BasePresenter<PageView> {
}
