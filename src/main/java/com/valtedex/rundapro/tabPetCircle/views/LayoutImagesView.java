/*
 * Screen contract for placing a set of image URLs into a given LinearLayout for one item position.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import android.widget.LinearLayout;

import com.valtedex.rundapro.base.PageView;

import java.util.ArrayList;

public interface LayoutImagesView extends PageView {

    /**
     * 显示多种图片布局
     */
    void showImages(LinearLayout linearLayout, int position, ArrayList<String> urls);
}
