/*
 * Adds nothing to BaseView; only the shared request callbacks apply.
 */
package com.valtedex.rundapro.tabMy.IView;

public interface SettingView extends BaseView {

}
