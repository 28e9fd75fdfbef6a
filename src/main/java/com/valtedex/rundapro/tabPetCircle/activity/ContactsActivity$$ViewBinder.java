/*
 * Binds the ContactsActivity list view and back button into its fields and routes back-button
 * clicks to setIv_back, as the ButterKnife binder for that activity; unbind clears both fields.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtedex.rundapro.R;

public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list gets no click listener here; ContactsActivity adds its item listener itself when
    // contacts are loaded.
    target.friends_listview = finder.castView(finder.findRequiredView(source, R.id.friends_listview, "field 'friends_listview'"), R.id.friends_listview, "field 'friends_listview'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'setIv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_back();
      }
    });
  }

  /**
   * Only the two field references are nulled; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.friends_listview = null;
    target.iv_back = null;
  }
}
