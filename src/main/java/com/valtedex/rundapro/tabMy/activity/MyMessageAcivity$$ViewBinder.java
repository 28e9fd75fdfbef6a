/*
 * Binds three views of the received-comments screen from the given source: the swipe-to-load
 * container, the RecyclerView with id swipe_target into message_list, and the title_clear layout
 * into tiltle_clear. Each lookup fails with the quoted field name if the view is missing or has
 * another type, and unbind nulls all three.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valtedex.rundapro.R;

public class MyMessageAcivity$$ViewBinder<T extends com.valtedex.rundapro.tabMy.activity.MyMessageAcivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.message_swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'message_list'");
    target.message_list = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'message_list'");
    view = finder.findRequiredView(source, R.id.title_clear, "field 'tiltle_clear'");
    target.tiltle_clear = (RelativeLayout) finder.castView(view, R.id.title_clear, "field 'tiltle_clear'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeToLoadLayout = null;
    target.message_list = null;
    target.tiltle_clear = null;
  }
}
