/*
 * Takes a selected AMap PoiItem, logs its title and passes that title to the ContactsView through
 * showContactError. No call is made if the title is empty or if the view is null or destroyed.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.amap.api.services.core.PoiItem;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.views.ContactsView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.StringUtils;

/**
 * 关于定位中的搜索地址
 */
public class PoiPresenter extends BasePresenter<ContactsView> {
    public void onPoiSelected(PoiItem button, int id) {
        String address = button.getTitle();
        Logger.i("OrientationPresenter", address);
        if (StringUtils.isNotEmpty(address) && isViewAttached()) {
            getUI().showContactError(address);
        }
    }

    private boolean isViewAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }
}
