/*
 * Span that, when clicked, opens the dialer with its stored number filled in through an
 * ACTION_DIAL tel: URI.
 */
package com.valtedex.rundapro.tabPetCircle.linkify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PhoneClickableSpan extends ColorClickableSpan {

    final String phoneNumber;

    PhoneClickableSpan(String phoneNumber) {
        super();
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // FLAG_ACTIVITY_NEW_TASK allows the activity to start from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
