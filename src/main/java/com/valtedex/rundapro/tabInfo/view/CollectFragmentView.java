/*
 * Marker view interface for the collection fragment, adding nothing to PageView.
 */
package com.valtedex.rundapro.tabInfo.view;

import com.valtedex.rundapro.base.PageView;

public interface CollectFragmentView extends PageView {
}
