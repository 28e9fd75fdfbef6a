/*
 * Holds one address and, on a tap, opens it with an ACTION_VIEW intent started from the tapped
 * view's context.
 */
package com.valtedex.rundapro.tabPetCircle.linkify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A web link found in a comment: tapping it opens the address in the browser.
 */
final class UrlClickableSpan extends ColorClickableSpan {
    final String url;

    UrlClickableSpan(String url) {
        super();
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets startActivity work even when that context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
