/*
 * Inflates the base-function menu layout with the given context's inflater and keeps the view in a
 * private field. The constructor does nothing else.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

public class BasePopupWindow extends PopupWindow{

    private View contentView;

    public BasePopupWindow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_basefunction_popwindow, null);
    }


}
