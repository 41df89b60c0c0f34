/*
 * Per-frame callback for the height animation started when leaving search. It writes each animated
 * value as the contact layout's height, so the layout grows back to its saved size.
 */
package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ListHeightAnimListener implements ValueAnimator.AnimatorUpdateListener
{
	final BackToSearchClickListener backToSearchListener;

	ListHeightAnimListener(BackToSearchClickListener backToSearchListener)
	{
		this.backToSearchListener = backToSearchListener;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		final int intValue = (Integer)valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = this.backToSearchListener.contactsFragment.contactLayout.getLayoutParams();
		layoutParams.height = intValue;
		// Setting the params again triggers a new layout pass; changing the height field alone
		// would not resize the view.
		this.backToSearchListener.contactsFragment.contactLayout.setLayoutParams(layoutParams);
	}
}
