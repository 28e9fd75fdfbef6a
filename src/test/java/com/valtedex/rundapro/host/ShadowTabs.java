/*
 * Disables Robolectric's TabActivity, ActivityGroup, TabHost and TabSpec shadows by registering
 * empty ones, so the framework's own tab code runs. It also implements LocalActivityManager
 * itself. startActivity builds each tab's screen once and remembers it by tab id. On later calls
 * it pauses the previously shown screen and resumes the chosen one, then returns that screen's
 * window for the TabHost to show.
 */
package com.valtedex.rundapro.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for tabbed screens (TabActivity). Robolectric's own shadows of TabActivity,
 * ActivityGroup, TabHost and its TabSpec keep tabs in a list of their own and leave the tab widget
 * empty; these replace them and shadow nothing, so the framework's tabs run as on a device. The
 * embedded screens a tab shows are the host's to start: LocalActivityManager starts each one (once
 * per tab) as Robolectric starts an activity, without a window of its own, and pauses the one
 * shown before.
 */
public final class ShadowTabs {
    private ShadowTabs() {
    }

    /**
     * Empty bodies: registering these shadows takes the place of Robolectric's default ones
     * without adding any behaviour.
     */
    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Local {
        /**
         * Keyed by tab id; a screen is built the first time its id is asked for and reused after
         * that.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
        /**
         * The screen now shown; it is null until the first tab is started.
         */
        private ActivityController<? extends Activity> resumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> screen = started.get(id);
            // Switching tabs pauses the screen that was shown; asking for the same tab again
            // leaves it running.
            if (screen != resumed && resumed != null) {
                resumed.pause();
            }
            if (screen == null) {
                try {
                    // Runs create, start, postCreate and resume, the order in which a device
                    // brings an embedded screen forward.
                    screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).create().start().postCreate(null).resume();
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                started.put(id, screen);
            } else if (screen != resumed) {
                // An already-built screen is only resumed, never created again, so its state
                // survives tab switches.
                screen.resume();
            }
            resumed = screen;
            return screen.get().getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Gives null for a tab id that has not been started yet.
            return started.containsKey(id) ? started.get(id).get() : null;
        }
    }
}
