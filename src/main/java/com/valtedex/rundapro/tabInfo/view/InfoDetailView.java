/*
 * Marker view interface for the information detail screen, adding nothing to PageView.
 */
package com.valtedex.rundapro.tabInfo.view;

import com.valtedex.rundapro.base.PageView;

public interface InfoDetailView extends PageView {
}
