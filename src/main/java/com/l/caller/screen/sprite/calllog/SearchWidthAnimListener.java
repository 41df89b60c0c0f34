/*
 * Per-frame callback for the search box width animation started on entering search. It writes each
 * animated value as the box width, so the box shrinks to leave room for the back button.
 */
package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SearchWidthAnimListener implements ValueAnimator.AnimatorUpdateListener
{
	final SearchClickListener searchClickListener;

	SearchWidthAnimListener(SearchClickListener searchClickListener)
	{
		this.searchClickListener = searchClickListener;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		final int intValue = (Integer)valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = this.searchClickListener.contactsFragment.searchBox.getLayoutParams();
		layoutParams.width = intValue;
		// Reassigning the params is what makes the new width take effect.
		this.searchClickListener.contactsFragment.searchBox.setLayoutParams(layoutParams);
	}
}
