/*
 * Reuses RateUsClickListener's click handling unchanged, so tapping this row follows exactly the
 * same store-page path.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * Opens the app's own store page, as RateUsClickListener does. Nothing is unlocked here: there is
 * no billing code.
 */
class MoreAppClickListener extends RateUsClickListener {

	MoreAppClickListener(SettingsFragment fragment) {
		super(fragment);
	}
}
