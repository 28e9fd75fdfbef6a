/*
 * start packs the mode into the intent, and onCreateExecute reads it back once to fix publishType
 * and show the photo grid, a video cover or neither. Photos go to TopicPublishPresenter, which
 * hands the list back through showGallery; publishing passes the type, the text box and the place
 * label to the presenter, which answers through showMessage or onRefreshDone, both of which close
 * the loading dialog.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.adapter.ImageGridAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.FlagHolder;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.tabPetCircle.camera.TopicPublishPresenter;
import com.valtedex.rundapro.tabPetCircle.views.GalleryView;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Writing a post: text alone, text with the photos taken or picked (at most nine, "+" adds more),
 * or text with one recorded video; with a place chosen in OrientationActivity. Publishing goes
 * through TopicPublishPresenter; once it is done the feeds refresh and the editor closes.
 */
public class EditTextActivity extends BaseMVPActivity implements GalleryView, View.OnClickListener {
    /** The photos shown; TopicPublishPresenter uploads its list. */
    public ImageGridAdapter gallery;
    private GridView imageGrid;
    private EditText contentText;
    private TextView locationText;
    /** As TopicPublishPresenter.publish takes it: 1 a taken photo, 2 picked photos, 3 text, 4 a video. */
    private int publishType;

    /**
     * Opens the editor with a photo just taken (imagePath), photos picked (images), text only
     * (textFlag) or a recorded video and its cover; the others null.
     */
    public static void start(Context context, String imagePath, List<GalleryBean> images, String textFlag,
                             String videoPath, String videoThumbPath) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("imagePath", imagePath);
        if (images != null) {
            // Copied into an ArrayList because the intent only takes parcelable lists of that
            // type.
            intent.putParcelableArrayListExtra("images", new ArrayList<>(images));
        }
        intent.putExtra("textFlag", textFlag);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoThumbPath", videoThumbPath);
        context.startActivity(intent);
    }

    @Override
    protected UiLifecycle createPresenter() {
        return new TopicPublishPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_text);
        contentText = (EditText) findViewById(R.id.edit_et_content);
        locationText = (TextView) findViewById(R.id.edit_tv_location);
        imageGrid = (GridView) findViewById(R.id.edit_gv_images);
        findViewById(R.id.edit_tv_cancel).setOnClickListener(this);
        findViewById(R.id.edit_tv_publish).setOnClickListener(this);
        locationText.setOnClickListener(this);
        // Made before the mode is known, so it exists even when the grid stays hidden.
        gallery = new ImageGridAdapter(this);

        Intent intent = getIntent();
        // The modes are checked in a fixed order: a video path wins over textFlag, and textFlag
        // over photos.
        if (getVideoPath() != null) {
            publishType = 4;
            imageGrid.setVisibility(View.GONE);
            ImageView cover = (ImageView) findViewById(R.id.edit_iv_video);
            cover.setVisibility(View.VISIBLE);
            // The cover file is decoded at full size; if it can't be decoded, the view is left
            // with no image.
            cover.setImageBitmap(BitmapFactory.decodeFile(getVideoCoverPath()));
        } else if (intent.getStringExtra("textFlag") != null) {
            publishType = 3;
            // In text and video modes the presenter gets no photos and the grid stays hidden.
            imageGrid.setVisibility(View.GONE);
        } else {
            String imagePath = intent.getStringExtra("imagePath");
            // A taken photo's path decides type 1; otherwise the post counts as picked photos,
            // even when images is null too.
            publishType = imagePath != null ? 1 : 2;
            List<GalleryBean> images = intent.getParcelableArrayListExtra("images");
            ((TopicPublishPresenter) getPresenter()).addPickedImage(imagePath, images);
        }
    }

    public String getVideoPath() {
        // Read from the intent on each call, so it always gives the extra the editor was started
        // with.
        return getIntent().getStringExtra("videoPath");
    }

    public String getVideoCoverPath() {
        return getIntent().getStringExtra("videoThumbPath");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_tv_cancel:
                finish();
                break;
            case R.id.edit_tv_location:
                OrientationActivity.start(this);
                break;
            case R.id.edit_tv_publish:
                // The EditText itself is handed over, so the presenter reads the text at publish
                // time, and the place is whatever the label shows, chosen or not.
                LoadingDialog.show(this, "正在发布...", true, new EditTextDismissListener(this));
                ((TopicPublishPresenter) getPresenter()).publish(publishType, contentText, locationText.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OrientationActivity answers request 2 with result 2 and the place's name.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            locationText.setText(data.getStringExtra("address"));
        }
    }

    @Override
    public void showGallery(List<GalleryBean> beanList) {
        gallery.setGalleryList(beanList);
        // Setting the adapter again for each list makes the grid rebuild all its cells.
        imageGrid.setAdapter(gallery);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialog.dismiss();
        // Every message closes the loading dialog first, leaving the editor open with its text.
        ToastUtil.showStringToast(message);
    }

    /** The post is published: the feeds load again when shown, and the editor closes. */
    @Override
    public void onRefreshDone() {
        LoadingDialog.dismiss();
        EventBus.getDefault().post(new FlagHolder(true));
        finish();
    }
}
