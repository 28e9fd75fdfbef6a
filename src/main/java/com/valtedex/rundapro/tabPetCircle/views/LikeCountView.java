/*
 * PageView that updates a like count, driven by an int action code.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;

public interface LikeCountView extends PageView {

    void updateLikeCount(int action);
}
