/*
 * Screen contract for receiving a contact or user search result; AddFriends and ContactsActivity
 * both implement it.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;

public interface ConcatListView extends PageView {

    void showConcatList(ConcatListBean bean);
}
