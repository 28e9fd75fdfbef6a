/*
 * Loads gallery images into a PhotoPickerAdapter through GalleryLoadTask. When the user is done
 * picking, it opens EditTextActivity with the chosen items, read from the adapter's
 * selectedPositions and items at that moment.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.content.Context;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.adapter.PhotoPickerAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.tabPetCircle.views.DetailEmptyView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPresenter extends BasePresenter<DetailEmptyView> {
    /**
     * Created lazily with capacity 9 and cleared at the start of each openEditor call, so only
     * the current picks are sent.
     */
    List<GalleryBean> selected = null;

    public void loadGalleryImages(Context context, PhotoPickerAdapter adapter) {
        new GalleryLoadTask(this, context, adapter).executeOnThreadPool(new Void[0]);
    }

    public void openEditor(PhotoPickerAdapter adapter) {
        if (selected == null) selected = new ArrayList<GalleryBean>(9);
        selected.clear();
        // Positions map straight into adapter.items, so selectedPositions {2, 5} yields items 2
        // and 5 in iteration order. The same list object is passed on every call.
        for (int i : adapter.selectedPositions) {
            selected.add(adapter.items.get(i));
        }
        EditTextActivity.start(getContext(), null, selected, null, null, null);
    }
}
