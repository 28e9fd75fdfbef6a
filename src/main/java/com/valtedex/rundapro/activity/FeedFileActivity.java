/*
 * Lists the device's images grouped by folder, each row showing the folder name and its picture
 * count, and opens the chosen folder's pictures. loadBuckets fills buckets once from the media
 * store before the list is built, so row positions match bucket indices. On a tap, the folder's
 * items are copied into FeedAllPhotoActivity's shared static dataList. A callback is registered
 * there before that activity starts, so this folder list closes too once pictures are picked.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.utils.ImageBucket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback album's folders: the phone's pictures by folder, each with its count; a folder
 * opens its pictures (FeedAllPhotoActivity), which closes this list once pictures are picked.
 */
public class FeedFileActivity extends Activity {
    /**
     * Filled once in onCreate and read by the click handler; row i of the list is buckets.get(i).
     */
    private final List<ImageBucket> buckets = new ArrayList<ImageBucket>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_file);
        loadBuckets();
        List<String> rows = new ArrayList<String>();
        for (ImageBucket bucket : buckets) {
            // Fullwidth brackets around the count, e.g. a folder "Camera" with 12 pictures becomes
            // "Camera（12）".
            rows.add(bucket.bucketName + "（" + bucket.count + "）");
        }
        ListView list = (ListView) findViewById(R.id.feed_file_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageBucket bucket = buckets.get(position);
                // dataList is static and shared, so it is cleared first; otherwise the previous
                // folder's pictures would stay ahead of this one's.
                FeedAllPhotoActivity.dataList.clear();
                FeedAllPhotoActivity.dataList.addAll(bucket.imageList);
                // Registered before startActivity so it is in place once the next screen runs;
                // when called, it closes this list.
                FeedAllPhotoActivity.setmListener(new FeedAllPhotoActivity.CallBackItemListener() {
                    @Override
                    public void callBackItem() {
                        finish();
                    }
                });
                startActivity(new Intent(FeedFileActivity.this, FeedAllPhotoActivity.class)
                        .putExtra("folderName", bucket.bucketName));
            }
        });
        findViewById(R.id.feed_file_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Groups the media store rows by folder name in one pass; on a null cursor buckets stays empty
     * and the list shows nothing.
     */
    private void loadBuckets() {
        // LinkedHashMap keeps folders in the order their first picture appears in the cursor; a
        // null name is a valid key, so nameless pictures share one bucket.
        Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column 1 is BUCKET_DISPLAY_NAME and column 0 is DATA, the file path, following
                // the projection order above.
                String name = cursor.getString(1);
                ImageBucket bucket = byName.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<ImageItem>();
                    byName.put(name, bucket);
                }
                ImageItem item = new ImageItem();
                item.setImagePath(cursor.getString(0));
                bucket.imageList.add(item);
                // count advances together with imageList, so here it always equals
                // imageList.size().
                bucket.count++;
            }
        } finally {
            // Closed in finally so an exception while reading does not leave the cursor open.
            cursor.close();
        }
        buckets.addAll(byName.values());
    }
}
