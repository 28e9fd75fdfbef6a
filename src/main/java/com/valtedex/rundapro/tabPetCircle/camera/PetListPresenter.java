/*
 * Presenter for a TopicEmptyView that adds nothing to what BasePresenter provides.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.views.TopicEmptyView;

public class PetListPresenter extends BasePresenter<TopicEmptyView> {
}
