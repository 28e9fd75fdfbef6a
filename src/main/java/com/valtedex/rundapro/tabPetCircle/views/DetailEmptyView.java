/*
 * PageView with no added methods, a marker type for screens that declare nothing more.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;

public interface DetailEmptyView extends PageView {
}
