/*
 * Screen contract for a refresh cycle: a start, a success, an error with text, and a finish.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;

public interface RefreshView extends PageView {

    void onRefreshStart();

    void showRefreshError(String error);

    void onRefreshSuccess();

    void onRefreshFinish();

}
