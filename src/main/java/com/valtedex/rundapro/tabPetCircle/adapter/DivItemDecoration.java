package com.valtedex.rundapro.tabPetCircle.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtedex.rundapro.utils.Logger;

public class DivItemDecoration extends RecyclerView.ItemDecoration {
    private int offset;
    private boolean includeEdges;

    public DivItemDecoration(int offset, boolean includeEdges) {
        this.offset = offset; this.includeEdges = includeEdges; }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Logger.i("DivItemDecoration","=============="+offset);
        // Only the bottom gap is set, e.g. offset 20 leaves 20 px below every item, including the
        // last. Every call is logged.
        outRect.bottom = offset;
    }
}
