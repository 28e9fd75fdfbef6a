/*
 * Binds BasePresenter to InfoFragmentView without adding any members.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabInfo.view.InfoFragmentView;

public class InfoFragmentPresenter extends BasePresenter<InfoFragmentView> {
}
