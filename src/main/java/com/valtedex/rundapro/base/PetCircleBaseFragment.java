/*
 * Subclasses implement lazyLoad, while this class ties event-bus registration to onCreate and
 * onDestroy and keeps isVisible in step with the pager's hint.
 */
package com.valtedex.rundapro.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Base of the old fragments that load when first shown in a pager: isVisible follows the pager's
 * visibility hint and lazyLoad runs each time the page becomes visible. The fragment receives the
 * old HTTP replies (its onEventMainThread) while it exists.
 */
public abstract class PetCircleBaseFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the pair balanced, so
        // events reach the fragment only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // lazyLoad runs on every switch to visible, not only the first; a subclass that must load
        // once keeps its own flag.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
