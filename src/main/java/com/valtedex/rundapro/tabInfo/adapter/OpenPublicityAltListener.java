/*
 * Click handler that opens PublicityActivity from the pager adapter's activity, handing over the
 * clicked page position.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.content.Intent;
import android.view.View;

import com.valtedex.rundapro.tabInfo.PublicityActivity;

class OpenPublicityAltListener implements View.OnClickListener {

    final LoopViewPagerAdapter pagerAdapter;

    final int position;

    OpenPublicityAltListener(LoopViewPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pagerAdapter.activity, PublicityActivity.class);
        // The position travels under the "tabinfo_position" key, which the opened screen reads to
        // pick its page.
        intent.putExtra("tabinfo_position", position);
        pagerAdapter.activity.startActivity(intent);
    }
}
