/*
 * Binds a BasePresenter to CommentEmptyView and adds no behavior of its own.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.views.CommentEmptyView;

public class CirclePresenter extends BasePresenter<CommentEmptyView> {
}
