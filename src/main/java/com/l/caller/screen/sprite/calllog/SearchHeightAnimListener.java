/*
 * Per-frame callback for the collapse animation started on entering search. It writes each value,
 * which runs from the measured height down to 0, as the contact layout's height.
 */
package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SearchHeightAnimListener implements ValueAnimator.AnimatorUpdateListener
{
	final SearchClickListener searchClickListener;

	SearchHeightAnimListener(SearchClickListener searchClickListener)
	{
		this.searchClickListener = searchClickListener;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		final int intValue = (Integer)valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = this.searchClickListener.contactsFragment.contactLayout.getLayoutParams();
		layoutParams.height = intValue;
		// Reassigning the params makes the view lay out again at the new height.
		this.searchClickListener.contactsFragment.contactLayout.setLayoutParams(layoutParams);
	}
}
