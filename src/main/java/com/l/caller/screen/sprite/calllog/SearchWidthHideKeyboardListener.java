/*
 * Per-frame callback for the width animation started on leaving search. It widens the search box
 * back to its saved width and, on each frame, asks the input method manager to hide the keyboard
 * for the clicked view's window.
 */
package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

class SearchWidthHideKeyboardListener implements ValueAnimator.AnimatorUpdateListener
{
	final BackToSearchClickListener backToSearchListener;
	/**
	 * The clicked view, whose window token identifies which window's keyboard to hide.
	 */
	final View searchView;

	SearchWidthHideKeyboardListener(BackToSearchClickListener backToSearchListener, View view)
	{
		this.backToSearchListener = backToSearchListener;
		this.searchView = view;
	}

	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		final int intValue = (Integer)valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = this.backToSearchListener.contactsFragment.searchBox.getLayoutParams();
		layoutParams.width = intValue;
		this.backToSearchListener.contactsFragment.searchBox.setLayoutParams(layoutParams);
		// Runs on every frame, so during the 300 ms animation the manager is fetched and the hide
		// is requested many times, and the fragment's field is overwritten each time.
		this.backToSearchListener.contactsFragment.inputMethodManager = (InputMethodManager)this.backToSearchListener.contactsFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		this.backToSearchListener.contactsFragment.inputMethodManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
	}
}
