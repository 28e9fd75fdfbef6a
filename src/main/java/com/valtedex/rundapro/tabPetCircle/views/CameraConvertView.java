/*
 * Screen contract for the camera page: a PageView whose convert button can be shown or hidden;
 * CustomCameraActivity implements it.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;

public interface CameraConvertView extends PageView {

    void setConvertVisible(boolean yesOrNo);
}
