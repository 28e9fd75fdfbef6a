/*
 * start puts the picture addresses, the tapped index and its shown size into the intent; onCreate
 * reads them back into an ImagePagerAdapter and turns the ViewPager to that index.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.adapter.ImagePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic's pictures full screen, one page each, opened at the tapped one.
 */
public class ImagePagerActivity extends Activity {
    private static final String EXTRA_URLS = "image_urls";
    private static final String EXTRA_POSITION = "image_position";
    private static final String EXTRA_SIZE = "image_size";

    public static void start(Context context, List<String> urls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList, the type putStringArrayListExtra takes.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<String>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        // ImageSize goes in as a Serializable and is cast back when read.
        intent.putExtra(EXTRA_SIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        adapter.setImageUrls(getIntent().getStringArrayListExtra(EXTRA_URLS));
        // A missing size extra gives null here.
        adapter.setImageSize((ImageSize) getIntent().getSerializableExtra(EXTRA_SIZE));
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(adapter);
        // Set after the adapter so the pager has pages to turn to; an absent position opens the
        // first picture.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    /** The size the tapped picture was shown at. */
    public static class ImageSize implements Serializable {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
