/*
 * PageView whose only addition is a way to report a contacts error as text.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;

public interface ContactsView extends PageView {
    void showContactError(String error);
}
