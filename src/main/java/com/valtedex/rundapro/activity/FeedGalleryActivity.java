/*
 * Previews the pictures picked so far from FeedBimp.tempSelectBitmap in a grid, with their count
 * as text (e.g. three pictures show "3张"), and on "done" hands over to IdearBackActivity. The
 * static mListeners is set by the album screen before it opens this one. It is called after this
 * screen finishes so the album closes as well.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.tabMy.activity.IdearBackActivity;
import com.valtedex.rundapro.utils.FeedBimp;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

/**
 * The feedback album's preview: the pictures picked so far; "完成" takes them to the feedback and
 * tells the album (CallBackItemListeners) to close.
 */
public class FeedGalleryActivity extends Activity {
    /**
     * Static, so one listener is shared by every instance and the last setmListener call wins.
     */
    private static CallBackItemListeners mListeners;

    public interface CallBackItemListeners {
        void callBackItem();
    }

    public static void setmListener(CallBackItemListeners listener) {
        mListeners = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_gallery);
        ((TextView) findViewById(R.id.feed_gallery_count)).setText(FeedBimp.tempSelectBitmap.size() + "张");
        ((GridView) findViewById(R.id.feed_gallery_grid)).setAdapter(
                new ArrayAdapter<ImageItem>(this, 0, FeedBimp.tempSelectBitmap) {
                    // Resource id 0 is passed to ArrayAdapter because this override builds each
                    // cell itself and never inflates one; a recycled cell is reused as the
                    // ImageView it already is.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                        ImageLoader.getInstance().displayImage("file://" + getItem(position).getImagePath(), image,
                                ImageLoaderOptions.gridview);
                        return image;
                    }
                });
        findViewById(R.id.feed_gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feed_gallery_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this screen's own intent with only its target class changed, so whatever
                // extras it was started with go on to the feedback screen.
                startActivity(getIntent().setClass(FeedGalleryActivity.this, IdearBackActivity.class));
                finish();
                // Called after finish so the album screen behind closes too; this relies on
                // setmListener having been called before this screen opened.
                mListeners.callBackItem();
            }
        });
    }
}
