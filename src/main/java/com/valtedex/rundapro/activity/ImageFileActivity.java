/*
 * Shows no screen of its own: it opens the system image picker at once, adds the chosen image to
 * Bimp.tempSelectBitmap and opens MainpicActivity, then always finishes, on cancel too.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.utils.Bimp;
import com.valtedex.rundapro.utils.UtilsPhoto;

import java.io.IOException;

/**
 * The old post menu's "album": picks a picture from the gallery for the photo post (at most 9),
 * then opens the post (MainpicActivity).
 */
public class ImageFileActivity extends Activity {
    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pick is dropped once 9 items are already held, e.g. with 9 picked the screen just
        // closes.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && Bimp.tempSelectBitmap.size() < 9) {
            String path = UtilsPhoto.getInstance().getPath(this, data.getData());
            try {
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                // If scaling throws, nothing is added and the post screen is not opened.
                item.setBitmap(Bimp.revitionImageSize(path));
                Bimp.tempSelectBitmap.add(item);
                // The item is added first because MainpicActivity reads the shared list when it is
                // created.
                startActivity(new Intent(this, MainpicActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
