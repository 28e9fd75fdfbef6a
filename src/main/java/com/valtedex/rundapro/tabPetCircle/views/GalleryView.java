/*
 * Screen contract for a gallery page: a list of GalleryBean, a message, and a signal that a
 * refresh is done.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;

import java.util.List;

public interface GalleryView extends PageView {

    void showGallery(List<GalleryBean> beanList);

    void showMessage(String message);

    void onRefreshDone();
}
