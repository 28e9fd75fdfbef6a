/*
 * Shows a two-image switch: a slide button drawn over a background bitmap, at the left when off
 * and at the right when on. The two-argument constructor reads the image resources and the initial
 * state from custom XML attributes. While a finger is down the button follows the touch x. On
 * release the state becomes whichever half of the background the finger lifted over, and the
 * listener is told only if the state changed.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ToggleButton extends View {

	private OnStateUpdateListener onStateUpdateListener;
	private Bitmap backgroundBitmap;
	private Bitmap slideButtonBitmap;
	private boolean currentState;
	/**
	 * Latest touch x, used as the button's center while a touch is in progress.
	 */
	float slideButtonLeft = 0;
	/**
	 * True from down until up; onDraw uses it to choose between the state position and the finger
	 * position.
	 */
	private boolean isTouchMode = false;

	public interface OnStateUpdateListener {
		void onStateUpdate(boolean state);
	}

	public ToggleButton(Context context) {
		super(context);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		//1.先调用父类的构造器，依次调用父类的构造器，直至View的构造器为止
		super(context, attrs);
		String namespace = "http://schemas.android.com/apk/res/com.valtedex.rundapro";
		//2.获取自定义的属性值,注意是名称空间和属性值一起获取
		int switchBackgroundResource = attrs.getAttributeResourceValue(namespace, "switchBackground", -1);
		int slideButtonResource = attrs.getAttributeResourceValue(namespace, "slideButton", -1);
		currentState = attrs.getAttributeBooleanValue(namespace, "toggleState", false);
		//3.设置背景图片和滑动块图片
		setSwitchBackgroundResource(switchBackgroundResource);
		setSlideButtonResource(slideButtonResource);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is always the background bitmap's size, whatever the specs.
		setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isTouchMode) {
			canvas.drawBitmap(backgroundBitmap, 0, 0, null);
			float left = 0;
			if (currentState) {
				// On means right-aligned. Example: background 100 and button 40 give left 60.
				left = backgroundBitmap.getWidth() - slideButtonBitmap.getWidth();
			}
			canvas.drawBitmap(slideButtonBitmap, left, 0, null);
		} else {
			canvas.drawBitmap(backgroundBitmap, 0, 0, null);
			// Centers the button on the finger, then clamps it inside the background. Example:
			// touch x 10 with button 40 gives -10, clamped to 0.
			float newLeft = slideButtonLeft - slideButtonBitmap.getWidth() / 2.0f;
			float maxLeft = backgroundBitmap.getWidth() - slideButtonBitmap.getWidth();
			if (newLeft < 0) {
				newLeft = 0;
			} else if (newLeft > maxLeft) {
				newLeft = maxLeft;
			}
			canvas.drawBitmap(slideButtonBitmap, newLeft, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isTouchMode = true;
				System.out.println("ACTION_DOWN: " + event.getX());
				slideButtonLeft = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("ACTION_MOVE: " + event.getX());
				slideButtonLeft = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				isTouchMode = false;
				System.out.println("ACTION_UP: " + event.getX());
				slideButtonLeft = event.getX();
				// Past the middle means on: with background 100, lifting at 51 gives true and
				// lifting at 50 gives false.
				boolean state = event.getX() > backgroundBitmap.getWidth() / 2.0f;
				if (currentState != state) {
					if (onStateUpdateListener != null) {
						onStateUpdateListener.onStateUpdate(state);
					}
				}
				// Stored even when unchanged; the listener call above is the only part skipped.
				currentState = state;
				break;

			default:
				break;
		}
		invalidate();
		return true;
	}

	/**
	 * 设置背景图片
	 *
	 * @param SwitchBackgroundResource
	 */
	public void setSwitchBackgroundResource(int SwitchBackgroundResource) {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), SwitchBackgroundResource);
	}

	/**
	 * 设置滑动按钮的背景
	 *
	 * @param slideButtonResource
	 */
	public void setSlideButtonResource(int slideButtonResource) {
		slideButtonBitmap = BitmapFactory.decodeResource(getResources(), slideButtonResource);
	}

	/**
	 * 设置状态
	 *
	 * @param toggleState
	 */
	public void setToggleState(boolean toggleState) {
		// Does not call the listener, unlike a touch release that changes the state.
		currentState = toggleState;
		invalidate();
	}

	public void setOnStateUpdateListener(OnStateUpdateListener onStateUpdateListener) {
		this.onStateUpdateListener = onStateUpdateListener;
	}

}
