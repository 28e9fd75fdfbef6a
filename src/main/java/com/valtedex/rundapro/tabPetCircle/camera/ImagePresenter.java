/*
 * Forwards an image list and its layout to the LayoutImagesView only when the list holds at least
 * one entry and the view exists and is not destroyed. A null or empty list does nothing.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.widget.LinearLayout;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.views.LayoutImagesView;

import java.util.ArrayList;

public class ImagePresenter extends BasePresenter<LayoutImagesView> {
    public void showImages(LinearLayout layout,int size,ArrayList<String> images) {
        if (images != null && images.size() > 0 && isViewAttached()) {
            getUI().showImages(layout, size ,images);
        }
    }

    private boolean isViewAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }
}
