/*
 * Callbacks that AlarmListActivity implements to receive the loaded warning list and the result of
 * clearing all warnings.
 */
package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;

public interface AlarmListView extends PageView {
    public void showWarningList(WaringListBaen waringListBaen);
    public void onTestResult(Testbean testbean);
}
