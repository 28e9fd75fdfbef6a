/*
 * Rebuilds the grid on every setList call. Each URL gets a square ImageView in a horizontal row, a
 * new row starts at every third picture, and Glide loads the trimmed URL into the image. A tap
 * goes to the listener set at tap time, together with the picture's index in the list.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtedex.rundapro.utils.CommonUtils;

import java.util.List;

/**
 * A topic's pictures (up to nine) in rows of three; tapping one reports its view and index.
 */
public class MultiImageView extends LinearLayout {
    private static final int PER_ROW = 3;
    private ImageClickListener onItemClickListener;

    public interface ImageClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(ImageClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<String> urls) {
        removeAllViews();
        // Fixed 90dp squares with a 4dp gap on their right and bottom edges, converted to pixels
        // for the current screen.
        int size = CommonUtils.dp2px(getContext(), 90);
        int gap = CommonUtils.dp2px(getContext(), 4);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Indexes 0, 3 and 6 start rows, so 7 pictures give rows of 3, 3 and 1. row is never
            // null when used, because index 0 always creates one.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, gap, gap);
            row.addView(image, params);
            // Copied to a final local so each click reports its own index.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            Glide.with(getContext()).load(urls.get(i).trim()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        }
    }
}
