/*
 * Binds the views of an AddFriends screen into its fields and sends their clicks to its handler
 * methods, as the ButterKnife binder for that activity. bind looks up each id in the source and
 * casts it into the matching field. For five of the six views it also attaches a click listener
 * that calls the target's handler; the search text field gets no listener. unbind clears all six
 * fields again.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtedex.rundapro.R;

public class AddFriends$$ViewBinder<T extends AddFriends> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string if the layout lacks this
    // id, so a layout change that drops or renames the id breaks binding at once rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.search_friends, "field 'search_friends' and method 'setSearch_friends'");
    target.search_friends = finder.castView(view, R.id.search_friends, "field 'search_friends'");
    // DebouncingOnClickListener drops a second tap that lands before the first has been handled,
    // so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch_friends();
      }
    });
    // Only cast into the field, with no click handler; AddFriends reads its text on search and
    // gives it an editor action listener of its own.
    target.search_phone = finder.castView(finder.findRequiredView(source, R.id.search_phone, "field 'search_phone'"), R.id.search_phone, "field 'search_phone'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'setIv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIv_back();
      }
    });
    view = finder.findRequiredView(source, R.id.my_qrcode, "field 'my_qrcode' and method 'setMy_qrcode'");
    target.my_qrcode = finder.castView(view, R.id.my_qrcode, "field 'my_qrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMy_qrcode();
      }
    });
    view = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'setScan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setScan();
      }
    });
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'setContacts'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setContacts();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views and still
   * point at the target.
   */
  @Override public void unbind(T target) {
    target.search_friends = null;
    target.search_phone = null;
    target.iv_back = null;
    target.my_qrcode = null;
    target.scan = null;
    target.contacts = null;
  }
}
