/*
 * Shows a titled screen from its layout with the title-bar image made visible, and adds nothing in
 * initView or initData.
 */
package com.valtedex.rundapro.tabMy.activity;

import com.valtedex.rundapro.R;

public class MyStateAcitivity extends MeBaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_state_acitivity);
        visibilityImage(true);
        setTitle("我的动态");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
