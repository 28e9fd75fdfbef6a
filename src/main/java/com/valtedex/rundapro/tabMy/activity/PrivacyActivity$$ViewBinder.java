/*
 * Binds PrivacyActivity's two toggle buttons. bind finds the required views with ids stranger and
 * stranger_state and casts them into the fields stranger and getStranger, and unbind nulls both
 * fields.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.valtedex.rundapro.R;

public class PrivacyActivity$$ViewBinder<T extends com.valtedex.rundapro.tabMy.activity.PrivacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stranger, "field 'stranger'");
    target.stranger = finder.castView(view, R.id.stranger, "field 'stranger'");
    view = finder.findRequiredView(source, R.id.stranger_state, "field 'getStranger'");
    target.getStranger = finder.castView(view, R.id.stranger_state, "field 'getStranger'");
  }

  @Override public void unbind(T target) {
    target.stranger = null;
    target.getStranger = null;
  }
}
