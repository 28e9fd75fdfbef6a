/*
 * Binds BasePresenter to InfoDetailView without adding any members.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabInfo.view.InfoDetailView;

public class InfoDetailPresenter extends BasePresenter<InfoDetailView> {
}
