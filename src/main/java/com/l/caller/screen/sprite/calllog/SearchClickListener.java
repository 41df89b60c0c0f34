/*
 * Enters search mode when the search box is tapped. Every tap focuses the box and shows the
 * keyboard. Only a tap while idle goes further: it restyles the box, records the sizes that
 * BackToSearchClickListener later restores, and starts two 300 ms animations. One narrows the box
 * by the back button's width and the other collapses the contact layout to 0.
 */
package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClickListener implements View.OnClickListener
{
	final ContactsTabFragment contactsFragment;

	SearchClickListener(ContactsTabFragment contactsFragment)
	{
		this.contactsFragment = contactsFragment;
	}

	public void onClick(View view)
	{
		this.contactsFragment.searchBox.requestFocusFromTouch();
		this.contactsFragment.inputMethodManager = (InputMethodManager)this.contactsFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		this.contactsFragment.inputMethodManager.showSoftInput(this.contactsFragment.searchBox, InputMethodManager.SHOW_IMPLICIT);

		if (this.contactsFragment.searchIdle.booleanValue())
		{
			this.contactsFragment.searchIdle = false;
			this.contactsFragment.searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			this.contactsFragment.searchBox.setPadding(this.contactsFragment.dpToPx(17), 0, 0, 0);
			this.contactsFragment.searchBox.setHint("");
			// Widths are read before animating, since the animations change them; for example, a
			// 600 px box and a 100 px back button end with a 500 px box.
			this.contactsFragment.searchWidth = this.contactsFragment.searchBox.getWidth();
			this.contactsFragment.backButtonWidth=this.contactsFragment.backToSearchLayout.getWidth();
			final ValueAnimator widthAnimator = ValueAnimator.ofInt(new int[] { this.contactsFragment.searchBox.getMeasuredWidth(),this.contactsFragment.searchWidth-contactsFragment.backButtonWidth });
			widthAnimator.addUpdateListener(new SearchWidthAnimListener(this));
			widthAnimator.setDuration(300L);
			widthAnimator.start();
			// Read before the collapse so the exit animation can restore this height.
			this.contactsFragment.searchHeight = this.contactsFragment.contactLayout.getHeight();
			final ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[] { this.contactsFragment.contactLayout.getMeasuredHeight(),0});
			heightAnimator.addUpdateListener(new SearchHeightAnimListener(this));
			heightAnimator.setDuration(300L);
			heightAnimator.start();
			this.contactsFragment.searchActive = true;
		}
	}
}
