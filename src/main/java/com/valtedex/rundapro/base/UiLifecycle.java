/*
 * Callbacks an implementer receives from a page: init binds it to a Context and a PageView, and
 * the rest mirror state saving, restoring and each lifecycle event.
 */
package com.valtedex.rundapro.base;

import android.content.Context;
import android.os.Bundle;

/**
 * UI 生命周期回调
 */
public interface UiLifecycle {
	
	public <U extends PageView> void init(Context context, U ui);
	
	public void onSaveInstanceState(Bundle outState);
	
	public void onRestoreInstanceState(Bundle savedInstanceState);
	
    public void onUICreate(Bundle savedInstanceState);
    
    public void onUIStart();
    
    public void onUIResume();
    
    public void onUIStop();
    
    public void onUIPause();
    
    public void onUIDestory();
}
