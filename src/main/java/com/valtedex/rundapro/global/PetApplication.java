/*
 * Application entry point: installs MultiDex, stores itself in static fields for global access,
 * then starts the chat manager, which reads those fields, so the assignments must come first.
 */
package com.valtedex.rundapro.global;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class PetApplication extends BaseApplication {
    private static Context appContext;
    private static PetApplication instance;

    /**
     * AndFix
     */
    private static final String ANDFIX_NAME = "euler";
    private static com.alipay.euler.andfix.patch.PatchManager andFixPatchManager;


    /**
     * 此处不要在attachBaseContext里写初始化的代码，当64K过后方法多余65535
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to run in this early hook, before any class kept in a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first instance wins; the lock and null checks keep a later onCreate from replacing
        // the stored references.
        synchronized (PetApplication.class) {
            if (instance == null) {
                instance = this;
            }
            if (appContext == null) {
                appContext = this;
            }

        }
        GlobalChatManager.getInstance().init2(this);
    }

    public static Context getContext() {
        return appContext;
    }

    public static Application getApplication() {
        return instance;
    }

}
