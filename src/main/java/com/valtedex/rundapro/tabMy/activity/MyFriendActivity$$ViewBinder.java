/*
 * Binds the activity's friend list by finding R.id.my_friend_list_view in the given source and
 * casting it to ListView. The finder fails with the quoted field name if that view is missing or
 * has another type, and unbind clears the field.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valtedex.rundapro.R;

public class MyFriendActivity$$ViewBinder<T extends com.valtedex.rundapro.tabMy.activity.MyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_friend_list_view, "field 'my_friend_list_view'");
    target.my_friend_list_view = (ListView) finder.castView(view, R.id.my_friend_list_view, "field 'my_friend_list_view'");
  }

  @Override
  public void unbind(T target) {
    target.my_friend_list_view = null;
  }
}
