/*
 * A single callback that delivers a Testbean request result to the implementing screen.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.main.bean.Testbean;

public interface RemindView  extends PageView {
    public void onTestResult(Testbean testbean);
}
