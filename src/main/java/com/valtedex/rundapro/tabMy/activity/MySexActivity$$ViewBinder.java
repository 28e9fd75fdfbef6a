/*
 * Wires MySexActivity's views. bind looks up four required views in the source, casts each into
 * the matching target field, and attaches debounced click listeners to the two rows that call
 * setMan and setWoman. unbind clears those same four fields so the target no longer holds the
 * views.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtedex.rundapro.R;

public class MySexActivity$$ViewBinder<T extends com.valtedex.rundapro.tabMy.activity.MySexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is not in the layout. The one found
    // view is both stored in the field and given the click listener.
    view = finder.findRequiredView(source, R.id.rl_man, "field 'man' and method 'setMan'");
    target.man = finder.castView(view, R.id.rl_man, "field 'man'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMan();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_woman, "field 'woman' and method 'setWoman'");
    target.woman = finder.castView(view, R.id.rl_woman, "field 'woman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWoman();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_man, "field 'iv_man'");
    target.iv_man = finder.castView(view, R.id.iv_man, "field 'iv_man'");
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'iv_woman'");
    target.iv_woman = finder.castView(view, R.id.iv_woman, "field 'iv_woman'");
  }

  @Override public void unbind(T target) {
    target.man = null;
    target.woman = null;
    target.iv_man = null;
    target.iv_woman = null;
  }
}
