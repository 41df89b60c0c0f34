/*
 * On a tap, asks the Icon_Create screen to add a shortcut labelled with its dialerLabel, passing
 * the keypad drawable and the theme bitmap named "theme_icon_shortcut".
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Adds the Dialer shortcut ("GoToDialer") with the active theme's icon. Theme-package ids
 * cannot be sent as a shortcut resource, so the app's own keypad image stands in for a small icon.
 */
class ThemeClickListener implements View.OnClickListener {
	final Icon_Create icon;

	ThemeClickListener(Icon_Create icon) {
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		icon.addShortcut(icon.dialerLabel, R.drawable.keypad,
				icon.themeHelper.getBitmap("theme_icon_shortcut", icon.resources));
	}
}
