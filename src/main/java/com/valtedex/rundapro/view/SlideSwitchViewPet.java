/*
 * Draws a sliding on/off switch from five bitmaps and lets the user drag it or tap it. init
 * decodes the images and sets up the drawing rectangles and mask paint. onTouchEvent turns finger
 * movement into a horizontal offset, mMoveDeltX1, and on release decides whether the state flips.
 * onDraw maps that offset to a source window over the wide bottom image and masks the result to
 * the frame shape. Which window formula onDraw uses depends on an int stored under the "distance"
 * preference key, which the touch handler rewrites on every flip, so drawing depends on that
 * stored value as well as on the fields.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;

public class SlideSwitchViewPet extends View {

	private static final String DISTANCE1 = "distance";
	private Bitmap mSwitchThumbPressed1; 
	private Bitmap mSwitchThumbNormal1;
	private Bitmap mSwitchBottom1, mSwitchThumb1;
	private Bitmap mSwitchFrame, mSwitchMask;
	/**
	 * Horizontal travel of the switch in pixels, set in init; every drag offset is clamped to plus
	 * or minus this value.
	 */
	private int mMoveLength1;  
	private float mCurrentX1 = 0, mLastX1 = 0; 
	private boolean mSwitchOn = true; 
	private Rect mDest1 = null;// 用来限制绘图区域  
    private Rect mSrc1 = null;// 用来遮罩层的移动  
    private int mMoveDeltX1 = 0; // 每次手动触动layer时的移动距离  
    private Paint mPaint1 = null; // 用来创建遮罩  
    private OnSwitchChangedPetcircListener switchListener = null; 
    private int distance;
    private boolean mFlag = false;// 没有移动  
    private boolean mEnabled = true; // 在全局有效  
    private final int MAX_ALPHA1 = 255; // 不透明度  
    private int mAlpha1 = MAX_ALPHA1; // 默认是不透明的  
    private boolean mIsScrolled1 = false; // 是否滚动过
	public SlideSwitchViewPet(Context context) {
		this(context, null);
	}  
	  
	public SlideSwitchViewPet(Context context, AttributeSet attrs) {
		this(context, attrs, 0);  
	}  
	  
	public SlideSwitchViewPet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);  
        init();  
	}  
	
	public void init() {  
		mSwitchThumbPressed1 = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_btn_pressed); 
		mSwitchThumbNormal1 = BitmapFactory.decodeResource(getResources(),R.drawable.checkswitch_btn_unpressed); 
		mSwitchBottom1 = BitmapFactory.decodeResource(getResources(),R.drawable.swith_btnm); 
		mSwitchFrame = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_frame); 
		mSwitchMask = BitmapFactory.decodeResource(getResources(), R.drawable.checkswitch_mask); 
		mSwitchThumb1 = mSwitchThumbNormal1; 
		// Travel is how much wider the bottom image is than the frame. Example: bottom 100 px and
		// frame 60 px give 40, so offsets stay within -40..40.
		mMoveLength1 = mSwitchBottom1.getWidth() - mSwitchFrame.getWidth(); 
		// Covers exactly the frame, the same size onMeasure reports, so every layer is drawn into
		// one frame-sized area.
		mDest1 = new Rect(0, 0, mSwitchFrame.getWidth(), mSwitchFrame.getHeight()); 
		mSrc1 = new Rect(); 
		mPaint1 = new Paint();
		mPaint1.setAntiAlias(true);  
	    mPaint1.setAlpha(MAX_ALPHA1);  
	    // 相交模式，就是DST位图和SRC位图相交的地方绘制DST位图  
	    mPaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));  
	}  
		  
	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs; the view is always exactly the frame bitmap's size.
		setMeasuredDimension(mSwitchFrame.getWidth(), mSwitchFrame.getHeight());  
	}  
	  
	@Override  
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas);
		// Read again on every draw: 0 (nothing stored) and 1 use the same window, 2 uses the
		// other, and any other value leaves mSrc1 as it was.
		distance = SharedpreferncesUtil.getInt(BaseApplication.getContext(), DISTANCE1, 0);
		if (distance!=0) {
			if (distance==1) {
				if (mSrc1 != null) {  
					// Example with bottom 100, frame 60, travel 40: offset 0 gives window 40..100,
					// the right end of the bottom image; offset 40 gives 0..60.
					mSrc1.set(mMoveLength1 - mMoveDeltX1, 0, mSwitchBottom1.getWidth() - mMoveDeltX1, mSwitchFrame.getHeight());  
				}
			}else if (distance==2) {
				if (mSrc1 != null) {  
					// Same example: offset 0 gives window 0..60, the left end; offset -40 gives
					// 40..100.
					mSrc1.set(-mMoveDeltX1, 0, mSwitchFrame.getWidth() - mMoveDeltX1, mSwitchFrame.getHeight());  
				}
			}
		}else {
			if (mSrc1 != null) {  
				mSrc1.set(mMoveLength1 - mMoveDeltX1, 0, mSwitchBottom1.getWidth() - mMoveDeltX1, mSwitchFrame.getHeight());  
			}
		}
	    // Draws into an offscreen layer at alpha mAlpha1, so the DST_IN mask below trims only this
	    // layer's pixels and the whole switch fades when disabled.
	    canvas.saveLayerAlpha(new RectF(mDest1), mAlpha1, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG | Canvas.ALL_SAVE_FLAG);  
	    // Bottom and thumb share mSrc1, so they slide together.
	    canvas.drawBitmap(mSwitchBottom1, mSrc1, mDest1, null);  
	    canvas.drawBitmap(mSwitchThumb1, mSrc1, mDest1, null);  
	    canvas.drawBitmap(mSwitchFrame, 0, 0, null);  
	    // 遮罩层图片所覆盖的区域才会显示bottom，才有“滑动效果”的感觉  
	    canvas.drawBitmap(mSwitchMask, 0, 0, mPaint1);  
	    // Composites the masked layer back onto the canvas.
	    canvas.restore();  
	}  
	  
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
	    // When disabled, events are still consumed because the method returns true, but no state
	    // changes.
	    if (mEnabled) {  
	        switch (event.getAction()) {  
	        case MotionEvent.ACTION_DOWN:  
	            mSwitchThumb1 = mSwitchThumbPressed1; 
	            // Deltas are measured from this down position, not from the previous move event.
	            mLastX1 = event.getX();
	            break;  
	        case MotionEvent.ACTION_MOVE:  
	            mCurrentX1 = event.getX(); 
	            mMoveDeltX1 = (int) (mCurrentX1 - mLastX1);  
	            // A move of more than 10 px marks the gesture as a drag, so the release is not
	            // treated as a tap.
	            if (Math.abs(mMoveDeltX1) > 10) { 
	                mIsScrolled1 = true; 
	            }  
	            // Dragging toward the side the switch already shows is cancelled: the offset is
	            // zeroed and mFlag remembers this for the release.
	            if ((mSwitchOn && mMoveDeltX1 < 0) || (!mSwitchOn && mMoveDeltX1 > 0)) { // mMoveDeltX为负数，代表向左移动；mMoveDeltX为正数，代表向右移动。  
	                mFlag = true; // 弹回原位的动画 
	                mMoveDeltX1 = 0;  
	            }  
	            // Example: with travel 40, a delta of 55 becomes 40 and -55 becomes -40.
	            if (Math.abs(mMoveDeltX1) > mMoveLength1) {  
	                mMoveDeltX1 = mMoveDeltX1 > 0 ? mMoveLength1 : -mMoveLength1; 
	            }
	            invalidate(); 
	            break;  
	        case MotionEvent.ACTION_UP:  
	            mSwitchThumb1 = mSwitchThumbNormal1; 
	            //为了滑动过程中不出现点击效果  
	            if (!mIsScrolled1) { 
	                // A tap flips the state, notifies the listener and stores 1. invalidate only
	                // schedules a redraw, so that draw sees the offset already reset to 0.
	                mMoveDeltX1 = mSwitchOn ? mMoveLength1 : -mMoveLength1;  
	                mSwitchOn = !mSwitchOn; 
	                if (switchListener != null) {  
	                    switchListener.onSwitchChange(this, mSwitchOn);  
	                } 
	                distance=1;
					SharedpreferncesUtil.clearByKey(DISTANCE1, BaseApplication.getContext());
					SharedpreferncesUtil.putInt(BaseApplication.getContext(), DISTANCE1, distance);
	                invalidate(); 
	                mMoveDeltX1 = 0; 
	                break;  
	            }
	            // Cleared so the next gesture starts as a possible tap.
	            mIsScrolled1 = false;  
	            // With travel 40, a release at |delta| 15 (below 20) snaps back to 0, while 25 up
	            // to 40 flips the state.
	            if (Math.abs(mMoveDeltX1) > 0 && Math.abs(mMoveDeltX1) < (mMoveLength1 / 2)) {  
	                // 小于遮罩长度一半，弹回原处 
	                mMoveDeltX1 = 0; 
	                invalidate();  
	            } else if (Math.abs(mMoveDeltX1) > (mMoveLength1 / 2) && Math.abs(mMoveDeltX1) <= mMoveLength1) { 
	                // 大于遮罩长度一半 
	                mMoveDeltX1 = mMoveDeltX1 > 0 ? mMoveLength1 : -mMoveLength1;
	                mSwitchOn = ! mSwitchOn;  
	                if (switchListener != null) {  
	                    switchListener.onSwitchChange(this, mSwitchOn);  
	                }
	                // A drag flip stores 2 instead of 1, so onDraw switches to the other window
	                // formula.
	                distance=2;
					SharedpreferncesUtil.clearByKey(DISTANCE1, BaseApplication.getContext());
					SharedpreferncesUtil.putInt(BaseApplication.getContext(), DISTANCE1, distance);
	                invalidate();
	                mMoveDeltX1 = 0;
	            } else if (mMoveDeltX1 == 0 && mFlag) { // 弹回原处，不切换  
	                mMoveDeltX1 = 0; 
	                mFlag = false; 
	            } 
	            break;  
	        default:  
	            break;  
	        }
	        // Redraws after every handled event, including down, so the pressed thumb image
	        // appears at once.
	        invalidate();
	    }  
	    
	    return true;  
	}  
	  
	public void setOnChangeListener(OnSwitchChangedPetcircListener listener) {  
	    // Only one listener is kept; each call replaces the previous one.
	    switchListener = listener;  
	}  
	
	@Override  
	public void setEnabled(boolean enabled) {  
	    mEnabled = enabled;  
	    // Disabled draws at half opacity: 255 / 2 = 127.
	    mAlpha1 = enabled ? MAX_ALPHA1 : MAX_ALPHA1 / 2;  
	    Log.d("enabled", enabled ? "true" : "false");  
	    super.setEnabled(enabled); 
	    invalidate();  
	}  
	  
	public void toggle() {  
	   // Goes through setChecked, so the listener is not called.
	   setChecked(!mSwitchOn); 
	}  
	  
	public void setChecked(boolean checked) {  
	    // Changes only the flag and redraws; it does not call the listener, reset the offset or
	    // write the stored value.
	    mSwitchOn = checked; 
	    invalidate();  
	}  
	  
	public interface OnSwitchChangedPetcircListener { 
	void onSwitchChange(SlideSwitchViewPet switchView, boolean isChecked); 
	} 
}
