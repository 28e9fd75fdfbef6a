/*
 * Screen contract for a followed-users page: error and warning text, a MyConcerBean result, and a
 * count update.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.MyConcerBean;

public interface ConcernView extends PageView {

    void showConcernError(String error);

    void showConcernWarning(String info);

    void showConcerns(MyConcerBean bean);

    void updateConcernCount(int count);
}
