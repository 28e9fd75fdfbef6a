/*
 * Starts with an empty PhotoPickerAdapter and lets GalleryPresenter fill it with the phone's
 * images; the adapter reports each change of selection back so the done button can show the count.
 * The done button hands the adapter to the presenter to open the editor, then closes the picker.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.adapter.PhotoPickerAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.tabPetCircle.camera.GalleryPresenter;
import com.valtedex.rundapro.tabPetCircle.views.DetailEmptyView;

import java.util.ArrayList;

/**
 * Picking up to nine of the phone's pictures for a post; "完成" opens the editor with them.
 */
public class GalleryActivity extends BaseMVPActivity implements DetailEmptyView,
        PhotoPickerAdapter.SelectionChangeListener, View.OnClickListener {
    private PhotoPickerAdapter adapter;
    private TextView doneButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GalleryActivity.class));
    }

    @Override
    protected UiLifecycle createPresenter() {
        return new GalleryPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gallery);
        doneButton = (TextView) findViewById(R.id.gallery_tv_done);
        doneButton.setOnClickListener(this);
        findViewById(R.id.gallery_iv_back).setOnClickListener(this);
        // The list starts empty; loadGalleryImages below fills it.
        adapter = new PhotoPickerAdapter(this, new ArrayList<GalleryBean>(), getCacheDir());
        ((GridView) findViewById(R.id.gallery_gv_photos)).setAdapter(adapter);
        ((GalleryPresenter) getPresenter()).loadGalleryImages(this, adapter);
    }

    @Override
    public void onSelectionChanged() {
        int count = adapter.selectedPositions.size();
        // E.g. three selected photos read "完成(3)"; none reads plain "完成".
        doneButton.setText(count == 0 ? "完成" : "完成(" + count + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_iv_back:
                finish();
                break;
            case R.id.gallery_tv_done:
                // With nothing selected the button does nothing and the picker stays open.
                if (!adapter.selectedPositions.isEmpty()) {
                    ((GalleryPresenter) getPresenter()).openEditor(adapter);
                    // Closing the picker after starting the editor means going back from the
                    // editor skips it.
                    finish();
                }
                break;
        }
    }
}
