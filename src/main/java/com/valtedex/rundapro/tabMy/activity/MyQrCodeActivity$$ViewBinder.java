/*
 * Binds the four views of the QR code screen from the given source: the QR image, the sex icon (id
 * qrcode_iamge into field qrcode_image), the name text, and the Fresco view with id qr_test_image
 * into test_image. Each lookup fails with the quoted field name when the view is missing or has
 * another type.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;

public class MyQrCodeActivity$$ViewBinder<T extends com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgCode, "field 'imgCode'");
    target.imgCode = (ImageView) finder.castView(view, R.id.imgCode, "field 'imgCode'");
    view = finder.findRequiredView(source, R.id.qrcode_iamge, "field 'qrcode_image'");
    target.qrcode_image = (ImageView) finder.castView(view, R.id.qrcode_iamge, "field 'qrcode_image'");
    view = finder.findRequiredView(source, R.id.qrcode_name, "field 'qrcode_name'");
    target.qrcode_name = (TextView) finder.castView(view, R.id.qrcode_name, "field 'qrcode_name'");
    view = finder.findRequiredView(source, R.id.qr_test_image, "field 'test_image'");
    target.test_image = (SimpleDraweeView) finder.castView(view, R.id.qr_test_image, "field 'test_image'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every bound field, so the activity holds no view references afterwards.
    target.imgCode = null;
    target.qrcode_image = null;
    target.qrcode_name = null;
    target.test_image = null;
  }
}
