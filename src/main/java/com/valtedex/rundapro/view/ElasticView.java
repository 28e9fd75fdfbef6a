/*
 * A RelativeLayout that the user can drag vertically by shifting its own margins by a third of the
 * finger travel. On release, a background AsyncTask walks that offset back to zero in 10-pixel
 * steps, and each step is applied to the layout params on the main thread through
 * onProgressUpdate. The touch listener is installed by the constructor. dispatchTouchEvent and
 * onInterceptTouchEvent log each event, and they share a static flag that decides whether
 * children's events are intercepted.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.utils.Logger;

public class ElasticView extends RelativeLayout {
    public ElasticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView(context);
    }

    public void intiView(Context context){
        setOnTouchListener(new onTouchListenerNew());
    }

    View header;
    View footer;
    int headerHeight;
    int footerHeight;
    /**
     * Divisor applied to finger travel; for example, a 90 px drag moves the margin by 30 px.
     */
    int RATIO = 3;
    boolean enableFooter = false;
    /**
     * Direction of the last drag that passed the threshold; it picks which return task ACTION_UP
     * starts.
     */
    boolean up = false;
    /**
     * Returns a positive offset to zero. For a start of 25 it publishes 15, then 5, then 0 after
     * clamping, sleeping 3 ms between steps.
     */
    private class HideViewTask extends AsyncTask<Integer,Integer,Void>  {
        @Override
        protected Void doInBackground(Integer... params) {
            int padding = params[0];
            while (true) {
                padding -= 10;
                if (padding <= 0) {
                    padding = 0;
                    publishProgress(padding);
                    break;
                } else {
                    sleep(3);
                    publishProgress(padding);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            setMarginTop(values[0]);
        }
    }

    /**
     * Mirror of the task above for negative offsets: a start of -25 publishes -15, then -5, then
     * 0.
     */
    private class HideViewTask1 extends AsyncTask<Integer,Integer,Void>  {
        @Override
        protected Void doInBackground(Integer... params) {
            int padding = params[0];
            while (true) {
                padding += 10;
                if (padding >= 0) {
                    padding = 0;
                    publishProgress(padding);
                    break;
                } else {
                    sleep(3);
                    publishProgress(padding );
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            setMarginTop(values[0]);
        }
    }

    /**
     * Lowers the header's top padding by 10 per step until it reaches minus headerHeight, with no
     * pause between steps. For example, a headerHeight of 40 from 0 publishes -10, -20, -30 and
     * -40.
     */
    private class HideHeaderViewTask extends AsyncTask<Integer,Integer,Void>  {
        @Override
        protected Void doInBackground(Integer... params) {
            int padding = params[0];
            while (true) {
                padding -= 10;
                if (padding <= headerHeight * -1) {
                    padding = -headerHeight;
                    publishProgress(padding);
                    break;
                } else {
                    publishProgress(padding);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            header.setPadding(0, values[0], 0, 0);
            Log.d(TAG, "ACTION_UP:" + header.getPaddingTop() + "vs:" + values[0]);
        }
    }

    /**
     * Lowers padding in 10-pixel steps until it passes minus footerHeight. Each value goes to the
     * top padding of both the footer and this layout.
     */
    private class HideFooterViewTask extends AsyncTask<Integer,Integer,Void>  {
        @Override
        protected Void doInBackground(Integer... params) {
            int padding = params[0];
            while (true) {
                padding -= 10;
                if (padding <= footerHeight * -1) {
                    padding = -headerHeight;
                    publishProgress(padding);
                    break;
                } else {
                    publishProgress(padding);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            footer.setPadding(0, values[0], 0, 0);
            setPadding(0, values[0], 0, 0);
            Log.d(TAG, "ACTION_UP:" + header.getPaddingTop() + "vs:" + values[0]);
        }
    }
    /**
     * The value is passed straight to Thread.sleep, so it is in milliseconds. An interruption is
     * only printed, and the caller's loop continues.
     */
    private void sleep(int second){
        try {
            Thread.sleep(second);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The top margin and the negative bottom margin are equal, so the view shifts by top without
     * changing its height. The parent must supply RelativeLayout.LayoutParams, or the cast throws.
     */
    public void setMarginTop(int top){
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)getLayoutParams();
        params.setMargins(0, top, 0,-top);
        setLayoutParams(params);
    }

    /**
     * Inverse of setMarginTop: it shifts the view up by top.
     */
    public void setMarginBottom(int top){
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)getLayoutParams();
        params.setMargins(0, -top, 0,top);
        setLayoutParams(params);
    }

    /**
     * Raw screen coordinates are used because they stay put while the view itself moves under the
     * finger. View-relative Y would change with every margin shift.
     */
    private class onTouchListenerNew implements OnTouchListener {
        private int downPositionY;
        private int movePositionY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPositionY = (int) event.getRawY();
                    Log.d(TAG, "ACTION_DOWN:" + downPositionY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    movePositionY = (int) event.getRawY();
                    Log.d(TAG, "ACTION_MOVE:" + movePositionY);
                    // Movement inside ±20 px is ignored. A 60 px downward drag sets the margin to
                    // 20 and marks the gesture as downward.
                    if (movePositionY - downPositionY > 20) {
                        setMarginTop((movePositionY - downPositionY) / RATIO) ;
                        up = false;
                    }
                    if (movePositionY - downPositionY < -20) {
                        setMarginTop((movePositionY - downPositionY) / RATIO) ;
                        up = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(!up){
                         // The start value is the same difference divided by RATIO, so the
                         // animation begins from the margin last set during the drag.
                         new HideViewTask().execute((movePositionY - downPositionY) / RATIO);
                    }else{
                        new HideViewTask1().execute((movePositionY - downPositionY) / RATIO);
                    }
                    break;
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true;
        }
    }
    /**
     * The width spec comes from getChildMeasureSpec with zero padding and a zero parent spec. The
     * height is EXACTLY when the params give a positive height, otherwise UNSPECIFIED, which
     * covers WRAP_CONTENT and MATCH_PARENT.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Static, so every ElasticView reads and writes the same flag. While it is true,
     * onInterceptTouchEvent takes events away from the children.
     */
    public static boolean touch = false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.i("result","onInterceptTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.i("result","onInterceptTouchEvent ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("result","onInterceptTouchEvent ACTION_UP");
                break;
        }
        return touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private String TAG = ElasticView.class.getSimpleName();
    /**
     * -1 marks that no ACTION_DOWN has been recorded yet.
     */
    private int downy = -1;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downy = (int) ev.getY();
                Logger.i("result","dispatchTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                // When a move arrives without a recorded down, that move becomes the reference
                // point, so its difference is 0.
                if (downy == -1) {
                    downy = (int) ev.getY();
                }
                int moveY = (int) ev.getY();
                int diffY = moveY - downy;
                // Both directions clear touch, so during moves interception stays off and children
                // keep receiving events.
                if (diffY < 0) {
                    //上划
                    touch=false;
                } else {
                    //下拉
                    touch=false;
                }
                Logger.i("result","dispatchTouchEvent ACTION_MOVE");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger.i("result","dispatchTouchEvent");
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("result","dispatchTouchEvent ACTION_UP");
                break;
        }
        // After the bookkeeping, the event always goes through the normal ViewGroup dispatch,
        // which consults onInterceptTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

}
