/*
 * Callbacks that let a presenter show progress, a toast message or a failure text.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;

public interface StatusView extends PageView {
    public void showProgress();
    public void showToast(String str);
    public void showFailure(String str);
}
