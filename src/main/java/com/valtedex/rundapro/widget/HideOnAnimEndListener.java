/*
 * Animator listener that sets the animated view to GONE when its animation ends, so the view stops
 * taking layout space. Start and cancel do nothing, so a cancelled animation leaves the view
 * visible.
 */
package com.valtedex.rundapro.widget;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class HideOnAnimEndListener implements ViewPropertyAnimatorListener{
		final CircleVideoView view;
		HideOnAnimEndListener(CircleVideoView view){
			this.view = view;
		}
		@Override
		public void onAnimationStart(View arg0) {
			
		}
		@Override
		public void onAnimationEnd(View arg0) {
			arg0.setVisibility(View.GONE);
		}
		@Override
		public void onAnimationCancel(View arg0) {
			
		}
		
	}
