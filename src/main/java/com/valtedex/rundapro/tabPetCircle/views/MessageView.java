/*
 * PageView that shows a message either as a warning or as plain info.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;

public interface MessageView extends PageView {

    void showWarning(String message);

    void showInfo(String message);
}
