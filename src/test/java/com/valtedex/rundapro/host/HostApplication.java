/*
 * Makes each Robolectric start look like a new process. Before PetApplication's own onCreate runs,
 * it clears static singletons and stale UI state by reflection, re-arms two click guards, grants
 * the location permissions and tears down the image loader. This order lets super.onCreate build
 * everything again against this test's context instead of reusing the previous test's.
 */
package com.valtedex.rundapro.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.activity.LoginActivity;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.view.HTLoadBlock;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * The host's application (robolectric.properties): PetApplication as the manifest names it. On a
 * device each start is a new process whose statics begin unset; Robolectric keeps them from one
 * test to the next, so the ones that hold the first test's context, or a state a test left, are
 * cleared before each start. The user has let the app use the location (the map tab asks for it).
 */
public class HostApplication extends PetApplication {

    @Override
    public void onCreate() {
        try {
            for (Field field : new Field[] {PetApplication.class.getDeclaredField("appContext"),
                    PetApplication.class.getDeclaredField("instance"), PreferenceManager.class.getDeclaredField("instance"),
                    // the old client's: its EventBus 2 with the earlier tests' screens, its last screen, and
                    // the message an earlier test left (whose timer would close it in a later test's window)
                    EventBus.class.getDeclaredField("defaultInstance"), BaseAcitivity.class.getDeclaredField("mContext"),
                    HTLoadBlock.class.getDeclaredField("dialog")}) {
                field.setAccessible(true);
                // The fields are static, so the receiver is null, and null puts them back to the
                // unset state of a fresh process.
                field.set(null, null);
            }
            // ButterKnife's click debouncing: a click left pending by the last test would swallow the next
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            // Reopens the debouncer's gate, so the first click of this test is delivered.
            clicks.set(null, true);
            // the old log-in's double-tap guard: a log-in tap in the last test would refuse this test's
            Field lastLogIn = LoginActivity.isFascClick.class.getDeclaredField("lastClickTime");
            lastLogIn.setAccessible(true);
            // Zero makes any current time count as long past the last tap.
            lastLogIn.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the start loudly instead of leaving stale state
            // behind.
            throw new AssertionError(e);
        }
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Destroyed only when an earlier start initialized it, so the app's own initialization in
        // super.onCreate configures it again for this context.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        super.onCreate();
    }
}
