/*
 * Pages through the image URLs passed in the "picture" extra, one full view per page, starting at
 * the "position" extra; tapping any page closes the viewer. Each page is an ImageView created in
 * instantiateItem and removed in destroyItem, so only the pages the pager keeps exist at once.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

/**
 * The old pet circle's picture viewer: the post's pictures ("picture", their URLs) one a page,
 * from the one tapped ("position"); a tap closes it.
 */
public class PictureViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_viewer);
        final String[] pictures = getIntent().getStringArrayExtra("picture");
        ViewPager pager = (ViewPager) findViewById(R.id.picture_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra yields zero pages instead of a crash.
                return pictures == null ? 0 : pictures.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PictureViewerActivity.this);
                ImageLoader.getInstance().displayImage(pictures[position], image, ImageLoaderOptions.pager_options);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager only shows views that the adapter adds to the container itself.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps near the current one.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the page exists; without the extra the first page shows.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
