/*
 * Base for fragment-hosting screens: sets mContext and fmm in onCreate and leaves the content,
 * network-error handling and retry to subclasses.
 */
package com.valtedex.rundapro.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of the old screens that host fragments: the fragment manager as fmm and the screen as
 * mContext. It sets no content view; the screen sets its own.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Static, so it is shared by all such screens and holds the most recently created one.
     */
    protected static Context mContext;
    protected FragmentManager fmm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        fmm = getSupportFragmentManager();
    }

    /**
     * The cast is unchecked; a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    /** The network failed. */
    public abstract void netError();

    /** The user asks to try again. */
    public abstract void retry();
}
