/*
 * Wraps every subclass screen in a shared title-bar frame. onCreate tints the status bar, then
 * calls initLayout, initView and initData in that order. Each subclass is expected to call
 * setContentView(int) from initLayout, which inflates the base frame, places the subclass layout
 * inside it, finds the title-bar views and wires the back, clear and submit areas to overridable
 * hooks. Until that call runs the title-bar fields are null, so setTitle and the visibility
 * helpers must come after it.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.AndroidUtils;
import com.valtedex.rundapro.utils.StatusBarUtil;

public abstract class MeBaseActivity extends Activity {

    private TextView tv_titlebar;
    private ImageView image_title_bar;
    private RelativeLayout back, title_clear,title_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar tint is applied only on API levels above KITKAT; older devices keep the
        // system default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            StatusBarUtil.setColor(this, getResources().getColor(R.color.gray), 0);
        // initLayout must set the content before initView and initData run, because those look up
        // or use views that exist only after setContentView.
        initLayout();
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout id passed in is not used as the root; the base frame always is, and the
        // subclass layout is added under it.
        super.setContentView(R.layout.activity_me_base);
        // Passing the container as root attaches the inflated subclass layout to it directly.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.layout_base_content_container));
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        back = (RelativeLayout) findViewById(R.id.iv_back);
        image_title_bar = (ImageView) findViewById(R.id.image_title_bar);
        title_clear = (RelativeLayout) findViewById(R.id.title_clear);
        title_submit = (RelativeLayout) findViewById(R.id.title_submit);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onTitleBackPressed();
            }
        });
        title_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onTitleCler();
            }
        });
        title_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleSubmit();
            }
        });
        // Copies the activity's current title into the bar now that tv_titlebar exists; calling
        // setTitle before this point would hit a null field.
        setTitle(getTitle());
    }

    /*初始化布局*/
    protected abstract void initLayout();

    /*初始化视图*/
    protected abstract void initView();

    /*初始化数据*/
    protected abstract void initData();

    /*清除按钮*/
    protected  void onTitleCler() {}

    /*确定按钮*/
    protected  void onTitleSubmit() {

    }

    /**
     * Hides the soft keyboard, then sends a back key down and up pair, as a real press would, so
     * any onKeyDown, onKeyUp or onBackPressed override sees an ordinary back press.
     */
    protected void onTitleBackPressed() {
        AndroidUtils.hideSoftInput(MeBaseActivity.this, null);
        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK));
        this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the bar text in step with the activity title, so subclasses only need to call
        // setTitle.
        tv_titlebar.setText(title);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden button frees its space in the bar; the
     * same holds for the submit button and the image below.
     */
    protected void visibilityClear(boolean VisibilityClear) {
        if (VisibilityClear) {
            title_clear.setVisibility(View.VISIBLE);
        } else {
            title_clear.setVisibility(View.GONE);
        }
    }
    protected void visibilitySubmit(boolean VisibilitySubmit) {
        if (VisibilitySubmit) {
            title_submit.setVisibility(View.VISIBLE);
        } else {
            title_submit.setVisibility(View.GONE);
        }
    }

    protected void visibilityImage(boolean VisibilityImage) {
        if (VisibilityImage) {
            image_title_bar.setVisibility(View.VISIBLE);
        } else {
            image_title_bar.setVisibility(View.GONE);
        }
    }
}
