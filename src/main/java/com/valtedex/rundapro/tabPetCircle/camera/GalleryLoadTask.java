/*
 * Reads the device's JPEG and PNG images from MediaStore and appends them to a PhotoPickerAdapter.
 * GalleryPresenter.loadGalleryImages starts the task through executeOnThreadPool. doInBackground
 * builds the list of GalleryBean entries, and onPostExecute hands that list to the adapter.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valtedex.rundapro.tabPetCircle.adapter.PhotoPickerAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.tabPetCircle.imageloader.ParallelAsyncTask;
import com.valtedex.rundapro.utils.CloseableUtils;

import java.util.ArrayList;
import java.util.List;

class GalleryLoadTask extends ParallelAsyncTask<Void, Void, List<GalleryBean>> {
    final GalleryPresenter presenter;
    final Context context;
    final PhotoPickerAdapter adapter;

    GalleryLoadTask(GalleryPresenter presenter, Context context, PhotoPickerAdapter adapter) {
        this.presenter = presenter;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected List<GalleryBean> doInBackground(Void... params) {
        List<GalleryBean> images = new ArrayList<>();
        Cursor cursor = null;
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver mContentResolver = context.getContentResolver();
        // Selects rows whose MIME_TYPE is image/jpeg or image/png, newest DATE_MODIFIED first, so
        // the adapter receives the most recently changed images at the front.
        cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor or zero rows yields an empty list, which onPostExecute still passes to
        // addItems.
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                // With three rows, j runs 0, 1, 2, and the DATA column at each position becomes
                // one GalleryBean.url, keeping the cursor's order.
                for (int j = 0; j < count; j++) {
                    cursor.moveToPosition(j);
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(dataIndex);

                    GalleryBean b = new GalleryBean();
                    b.url = path;

                    images.add(b);
                }
            }
            CloseableUtils.close(cursor);
        }
        return images;
    }

    @Override
    protected void onPostExecute(List<GalleryBean> images) {
        super.onPostExecute(images);
        if(images != null) adapter.addItems(images);
    }


}
