/*
 * Screen contract for a fans page: error and warning text, a MyFansBean result, and updates by
 * list position.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.MyFansBean;

public interface FansView extends PageView {

    void showFansError(String error);

    void showFansWarning(String info);

    void showFans(MyFansBean bean);

    /**
     * Changes one entry's follow state, picked by its position in the list.
     */
    void updateFansState(int position, String followTag);

    void updateFansCount(int position, int count);
}
