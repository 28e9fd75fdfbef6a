/*
 * Shows a three-page swipeable guide and then moves to the login screen. onCreateExecute checks a
 * stored flag and, if the guide was already seen, starts LoginActivity. Otherwise it builds one
 * full-screen ImageView per entry in pageImages and hands them to the inner pager adapter. Page
 * changes decide when the enter button appears, and tapping it saves the flag so later launches
 * skip the guide.
 */
package com.valtedex.rundapro.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.login.LoginActivity;
import com.valtedex.rundapro.splash.view.SplashView;
import com.valtedex.rundapro.splash.presenter.SplashPresenter;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseMVPActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, SplashView {

    public static final String TAG = SplashActivity.class.getSimpleName();
    private ViewPager viewPager;
    private List<View> pageViews;
    private SplashPagerAdapter adapter;
    private Button enterButton;
    private ImageView pageImage;
    /**
     * Drawable ids in page order; index 2 is the last page, which onPageSelected relies on to show
     * the enter button.
     */
    private int[] pageImages = new int[]{R.drawable.page1,R.drawable.page2, R.drawable.page3};

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    protected SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The guide was already seen once: go straight to login
        if (!TextUtils.isEmpty(SPUtils.getString(PetApplication.getContext(), "splash_key", null))) {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        // Views are looked up before initPager and bindListeners, which both use viewPager and
        // enterButton.
        setContentView(R.layout.activity_splash);
        findViews();
        initPager();
        bindListeners();
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(this);
        enterButton.setOnClickListener(this);
    }

    private void initPager() {
        pageViews = new ArrayList<>();
        // Both dimensions fill the pager, and this one params object is shared by every page view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pageImages.length; i++) {
            // pageImage is overwritten on each pass, so after the loop it refers to the last
            // page's view, which onDestroy later uses.
            pageImage = new ImageView(this);
            pageImage.setLayoutParams(params);
            pageImage.setImageResource(pageImages[i]);
            pageViews.add(pageImage);
        }
        adapter = new SplashPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
        enterButton = (Button) findViewById(R.id.btn_enter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The enter button is visible only on the third page, and selecting page 0 or 1 hides it
        // again; if pageImages changes length, this index has to track the last page.
        if (position == 2) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                // Saving any non-empty value under splash_key is what makes onCreateExecute skip
                // the guide on later launches.
                SPUtils.putString(PetApplication.getContext(), "splash_key", "splash");
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing takes the guide off the back stack, so pressing back from login does
                // not return to it.
                finish();
                break;
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views, where each page's view serves as its own
     * key object.
     */
    class SplashPagerAdapter extends PagerAdapter {
        private List<View> views;

        SplashPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last page's ImageView is referenced here; its drawable is cleared from the view
        // before the bitmap is recycled, so the view no longer points at released memory.
        if ((pageImage.getDrawable() != null) && (pageImage != null)) {
            Bitmap bitmap = ((BitmapDrawable) pageImage.getDrawable()).getBitmap();
            pageImage.setImageDrawable(null);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
