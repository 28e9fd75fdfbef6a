/*
 * View contract for showing the content at a selected position.
 */
package com.valtedex.rundapro.main.view;

import com.valtedex.rundapro.base.PageView;

public interface MainView extends PageView {
    void showPosition(int position);
}
