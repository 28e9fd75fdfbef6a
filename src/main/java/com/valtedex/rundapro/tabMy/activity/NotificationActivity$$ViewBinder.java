/*
 * Binds the three toggle buttons of NotificationActivity. bind finds each required view by id in
 * the source and casts it into the matching target field, and unbind sets those fields back to
 * null. No listeners are attached here, because the activity sets them itself.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.valtedex.rundapro.R;

public class NotificationActivity$$ViewBinder<T extends com.valtedex.rundapro.tabMy.activity.NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_open, "field 'message'");
    target.message = finder.castView(view, R.id.close_open, "field 'message'");
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'voice'");
    target.voice = finder.castView(view, R.id.mTogBtn, "field 'voice'");
    view = finder.findRequiredView(source, R.id.mTogBtnpet, "field 'pet'");
    target.pet = finder.castView(view, R.id.mTogBtnpet, "field 'pet'");
  }

  @Override public void unbind(T target) {
    target.message = null;
    target.voice = null;
    target.pet = null;
  }
}
