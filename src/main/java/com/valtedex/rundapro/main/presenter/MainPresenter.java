/*
 * Forwards a selected tab position to the attached MainView.
 */
package com.valtedex.rundapro.main.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.main.view.MainView;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Positions 0 to 4 are each passed unchanged to showPosition; any other value, such as 5 or
     * -1, falls through the switch and nothing happens.
     */
    public void onPositionSelected(int position) {
        switch (position){
            case 0:
                getUI().showPosition(position);
                break;
            case 1:
                getUI().showPosition(position);
                break;
            case 2:
                getUI().showPosition(position);
                break;
            case 3:
                getUI().showPosition(position);
                break;
            case 4:
                getUI().showPosition(position);
                break;
        }
    }
}
