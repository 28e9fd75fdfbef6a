/*
 * Binds BasePresenter to CollectFragmentView without adding any members.
 */
package com.valtedex.rundapro.tabInfo.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabInfo.view.CollectFragmentView;

public class CollectFragmentPresenter extends BasePresenter<CollectFragmentView> {
}
