/*
 * onCreate sets up the image loader once per process, before any screen displays a picture.
 * getContext only forwards to PetApplication.
 */
package com.valtedex.rundapro.global;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The old generation's name for the application: PetApplication extends it, so there is one
 * application and BaseApplication.getContext() is its context. It sets up the image loader the old
 * screens show their pictures with.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The default configuration is used; ImageLoader must be initialised before any display
        // call, and onCreate runs before any screen.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        // Returns whatever PetApplication holds, so it is null if called before PetApplication has
        // stored its context.
        return PetApplication.getContext();
    }
}
