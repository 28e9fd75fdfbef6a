/*
 * Draws one light-gray arc inside a fixed rectangle whose bounds are given in dp. The bounds are
 * converted to pixels on every draw, so the shape keeps the same physical size on screens of any
 * density.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.valtedex.rundapro.utils.CommonUtils;

public class DrawView extends View{
    private int left = 42;
    private int top = 53;
    private int right = 177;
    private int bottom = 164;
    private int mright;
    private int mleft;
    private int mtop;
    private int mbottom;
    private Context context;
    public DrawView(Context context) {
        super(context);
        this.context =context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dp bounds 42, 53, 177 and 164 are recomputed into the m-prefixed pixel fields on
        // each draw, which makes those fields valid only during and after onDraw.
        mleft = CommonUtils.dip2px(context,left);
        mtop = CommonUtils.dip2px(context,top);
        mright = CommonUtils.dip2px(context,right);
        mbottom = CommonUtils.dip2px(context,bottom);
        Paint p = new Paint();
        LinearGradient lg = new LinearGradient(0,0,100,100,
                new int[]{Color.RED,Color.GREEN,Color.BLUE,Color.YELLOW,Color.LTGRAY},
                null, Shader.TileMode.REPEAT);
        p.setColor(Color.LTGRAY);
        RectF oval2 = new RectF(mleft,mtop,mright,mbottom);

        // Android angles grow clockwise from the 3 o'clock direction, so 160° with a sweep of
        // -140° runs back through 90° (6 o'clock) to 20°. That covers the lower part of the oval.
        // With useCenter false and the Paint's default fill style, the region between the arc and
        // its chord is filled.
        canvas.drawArc(oval2,160,-140,false,p);
    }
}
