package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Expands the search on tap. The box widens to fill the row minus the cancel control while the
 * header row collapses to zero height.
 */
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
		this.contactsFragment.inputMethodManager = (InputMethodManager)this.contactsFragment.getActivity().getSystemService("input_method");
		this.contactsFragment.inputMethodManager.showSoftInput(this.contactsFragment.searchBox, 1);

		// This runs only from the collapsed state. Later taps just refocus the box and show the
		// keyboard.
		if (this.contactsFragment.searchIdle.booleanValue())
		{
			this.contactsFragment.searchIdle = Boolean.valueOf(false);
			this.contactsFragment.searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			this.contactsFragment.searchBox.setPadding(this.contactsFragment.dpToPx(17), 0, 0, 0);
			this.contactsFragment.searchBox.setHint("");
			// The full box width and header height are saved here so BackToSearchClickListener can
			// animate back to them.
			this.contactsFragment.searchWidth = this.contactsFragment.searchBox.getWidth();
			this.contactsFragment.backButtonWidth=this.contactsFragment.backToSearchLayout.getWidth();
			// The target width is the full box width minus the cancel control, e.g. 900 - 200 =
			// 700 px.
			final ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { this.contactsFragment.searchBox.getMeasuredWidth(),this.contactsFragment.searchWidth-contactsFragment.backButtonWidth });
			valueAnimator.addUpdateListener(new SearchWidthAnimListener(this));
			valueAnimator.setDuration(300L);
			valueAnimator.start();
			this.contactsFragment.searchHeight = this.contactsFragment.contactLayout.getHeight();
			final ValueAnimator valueAnimator2 = ValueAnimator.ofInt(new int[] { this.contactsFragment.contactLayout.getMeasuredHeight(),0});
			valueAnimator2.addUpdateListener(new SearchHeightAnimListener(this));
			valueAnimator2.setDuration(300L);
			valueAnimator2.start();
			this.contactsFragment.searchActive = Boolean.valueOf(true);
		}
	}
}
