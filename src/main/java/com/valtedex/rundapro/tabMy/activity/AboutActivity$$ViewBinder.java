/*
 * Wires AboutActivity's layout to its fields and click handlers. bind looks up each required view
 * by id, casts it into the matching target field, and attaches a DebouncingOnClickListener that
 * forwards taps to the activity's handler method. unbind nulls those same fields so the activity
 * no longer holds the views. Because it writes the package-private fields of any AboutActivity
 * subtype directly, it has to stay in the same package as that activity.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtedex.rundapro.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; findRequiredView throws with the quoted
   * description when an id is missing from the layout, so the message names the field or method
   * that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // version gets no listener, because it only displays text.
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.call, "field 'call' and method 'setcall'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap cannot open two screens or start two update checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setcall();
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "field 'check_update' and method 'setcheck_update'");
    target.check_update = finder.castView(view, R.id.check_update, "field 'check_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setcheck_update();
      }
    });
    view = finder.findRequiredView(source, R.id.official_website, "field 'official_website' and method 'setOfficial_website'");
    target.official_website = finder.castView(view, R.id.official_website, "field 'official_website'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setOfficial_website();
      }
    });
    view = finder.findRequiredView(source, R.id.idear_back, "field 'idear_back' and method 'setIdear_back'");
    target.idear_back = finder.castView(view, R.id.idear_back, "field 'idear_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setIdear_back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "field 'rl_service' and method 'setRl_service'");
    target.rl_service = finder.castView(view, R.id.rl_service, "field 'rl_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setRl_service();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_pet, "field 'rl_about_pet' and method 'aboutPetCare'");
    target.rl_about_pet = finder.castView(view, R.id.rl_about_pet, "field 'rl_about_pet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.aboutPetCare();
      }
    });
  }

  /**
   * Clears exactly the seven fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.version = null;
    target.call = null;
    target.check_update = null;
    target.official_website = null;
    target.idear_back = null;
    target.rl_service = null;
    target.rl_about_pet = null;
  }
}
