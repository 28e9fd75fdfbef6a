/*
 * Marker view interface for the information fragment, with no methods beyond PageView.
 */
package com.valtedex.rundapro.tabInfo.view;

import com.valtedex.rundapro.base.PageView;

public interface InfoFragmentView extends PageView {
}
