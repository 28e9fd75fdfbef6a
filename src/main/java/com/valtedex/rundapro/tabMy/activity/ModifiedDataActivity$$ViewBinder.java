/*
 * Connects ModifiedDataActivity's annotated fields to views found by id in the given source, and
 * hooks the clickable rows to the activity's handler methods. bind runs when the activity calls
 * ButterKnife.bind(this), after the content view is set. Each clickable row is looked up once and
 * stored both as a field and as a click source; display-only views are only stored. unbind clears
 * every field that bind assigned.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;

/**
 * 绑定注解
 */
public class ModifiedDataActivity$$ViewBinder<T extends ModifiedDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable row, so the same found view receives both the
        // field assignment and the listener.
        View view;
        // findRequiredView fails when the id is missing from the source; the description text
        // names the field and method for that error message.
        view = (View) finder.findRequiredView(source, R.id.rl_head, "field 'rl_head' and method 'setRl_head'");
        target.rl_head = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rl_head'");
        // The debouncing listener ignores a rapid second tap, so a double tap on a row runs the
        // target method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRl_head();
            }
        });
        // Display-only views are found and cast in one expression and get no listener.
        target.iv_head_image = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head_image, "field 'iv_head_image'"), R.id.iv_head_image, "field 'iv_head_image'");
        view = (View) finder.findRequiredView(source, R.id.rl_data_name, "field 'rl_data_name' and method 'setRl_data_name'");
        target.rl_data_name = (RelativeLayout) finder.castView(view, R.id.rl_data_name, "field 'rl_data_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRl_data_name();
            }
        });
        // Same pattern as the head image: the name text is only stored for initView to fill from
        // UserInfo.
        target.tv_data_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data_name, "field 'tv_data_name'"), R.id.tv_data_name, "field 'tv_data_name'");
        view = (View) finder.findRequiredView(source, R.id.rl_data_sex, "field 'rl_data_sex' and method 'setMySex'");
        target.rl_data_sex = (RelativeLayout) finder.castView(view, R.id.rl_data_sex, "field 'rl_data_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setMySex();
            }
        });
        // The sex label is likewise display-only and refreshed by the activity in initView.
        target.tv_data_sex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data_sex, "field 'tv_data_sex'"), R.id.tv_data_sex, "field 'tv_data_sex'");
        view = (View) finder.findRequiredView(source, R.id.rl_my_qrcode, "field 'rl_my_qrcode' and method 'setMyCode'");
        target.rl_my_qrcode = (RelativeLayout) finder.castView(view, R.id.rl_my_qrcode, "field 'rl_my_qrcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setMyCode();
            }
        });
        // The signature text view comes before its clickable row here; order does not matter,
        // because each lookup is independent.
        target.tv_modification_signature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_modification_signature, "field 'tv_modification_signature'"), R.id.tv_modification_signature, "field 'tv_modification_signature'");
        view = (View) finder.findRequiredView(source, R.id.modification_signature, "field 'modification_signature' and method 'setmodification_signature'");
        target.modification_signature = (RelativeLayout) finder.castView(view, R.id.modification_signature, "field 'modification_signature'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setmodification_signature();
            }
        });
    }

    /**
     * Clears the nine fields bind assigned, so the released views are no longer referenced through
     * the activity; the listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.rl_head = null;
        target.iv_head_image = null;
        target.rl_data_name = null;
        target.tv_data_name = null;
        target.rl_data_sex = null;
        target.tv_data_sex = null;
        target.rl_my_qrcode = null;
        target.tv_modification_signature = null;
        target.modification_signature = null;
    }
}
