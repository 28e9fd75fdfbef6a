/*
 * Adds nothing to PageView and serves only as a distinct view type.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;

public interface TrackListView extends PageView{
}
