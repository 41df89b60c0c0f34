/*
 * Runs the child-lock passcode screen. onCreate chooses the mode from the intent extras and the
 * stored lock flag, writes it as the title, and wires the keypad. Each digit key gets a
 * KeypadDigitClickListener with its digit and the one shared MediaPlayer, and PasscodeTextWatcher
 * watches the passcode view. onPasscodeAccepted ends the enter mode by redialling a held call or
 * switching the lock off. onDestroy releases the player, so no tone may play after it.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Four-digit passcode screen of the child lock. The title text is the mode that
 * PasscodeTextWatcher and PasscodeSubmitClickListener act on:
 * - new ("setpass", or opened from Settings while the lock is off), then confirm ("confpass" with
 *   "temppassword"), which stores the passcode and switches the lock on;
 * - enter: an outgoing call held by BroadcastReceiver ("phoneNo") is placed again on the right
 *   passcode; opened from Settings while the lock is on, the right passcode switches it off.
 * Lock state is kept in the "settings" file that BroadcastReceiver reads ("childlock", "correct").
 */
public class Childlock extends Activity {

	TextView passcodeText, titleText;
	ImageView lockIcon;
	/**
	 * Loaded once from string resources in onCreate.
	 */
	String newPasscodeTitle, confirmPasscodeTitle, enterPasscodeTitle, changePasscodeTitle;
	/**
	 * phoneNo and passwordToConfirm come from the intent and may be null. newPassword is not
	 * assigned in this class.
	 */
	String newPassword, passwordToConfirm, phoneNo;
	SharedPreferences preferences;
	/**
	 * One editor is kept for the screen's lifetime, and onPasscodeAccepted commits through it.
	 */
	SharedPreferences.Editor editor;
	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childlock);

		preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		editor = preferences.edit();
		newPasscodeTitle = getString(R.string.childlock_new_title);
		confirmPasscodeTitle = getString(R.string.childlock_confirm_title);
		enterPasscodeTitle = getString(R.string.childlock_enter_title);
		changePasscodeTitle = getString(R.string.childlock_change_title);

		titleText = (TextView) findViewById(R.id.childlock_title);
		lockIcon = (ImageView) findViewById(R.id.childlock_icon);
		passcodeText = (TextView) findViewById(R.id.childlock_passcode);

		Intent intent = getIntent();
		phoneNo = intent.getStringExtra("phoneNo");
		passwordToConfirm = intent.getStringExtra("temppassword");
		// The order of checks matters. A confirm request wins over everything else. A set request,
		// or opening without a held call while the lock is off, asks for a new passcode. Anything
		// else, including every held call, asks for the existing passcode.
		if (intent.hasExtra("confpass")) {
			titleText.setText(confirmPasscodeTitle);
		} else if (intent.hasExtra("setpass")
				|| (phoneNo == null && !preferences.getBoolean("childlock", false))) {
			titleText.setText(newPasscodeTitle);
		} else {
			titleText.setText(enterPasscodeTitle);
		}

		passcodeText.addTextChangedListener(new PasscodeTextWatcher(this,
				AnimationUtils.loadAnimation(this, R.anim.shake)));

		// All keys share one player, so a new tone stops the previous one instead of overlapping
		// it.
		mediaPlayer = new MediaPlayer();
		// The digit keys carry their digit as the view tag.
		ViewGroup keypad = (ViewGroup) findViewById(R.id.childlock_keypad);
		// Every direct child of the keypad must be a ViewGroup row. Children without a tag get no
		// digit listener.
		for (int row = 0; row < keypad.getChildCount(); row++) {
			ViewGroup keys = (ViewGroup) keypad.getChildAt(row);
			for (int k = 0; k < keys.getChildCount(); k++) {
				View key = keys.getChildAt(k);
				if (key.getTag() != null) {
					// Concatenating with "" turns the tag object into its string, so a tag of 7
					// gives "7" and the tone file sounds/7.wav.
					key.setOnClickListener(new KeypadDigitClickListener(this, "" + key.getTag(), mediaPlayer));
				}
			}
		}
		findViewById(R.id.childlock_clear).setOnClickListener(new KeypadClearClickListener(this));
		findViewById(R.id.childlock_cancel).setOnClickListener(new PasscodeSubmitClickListener(this));
	}

	/**
	 * Plays the key tone from assets "sounds/<digit>.wav" when "keypadsound" is on, as the dialer
	 * does.
	 */
	void playKeyTone(String digit, MediaPlayer player) {
		// A missing key reads as false, so tones are off by default.
		if (!preferences.getBoolean("keypadsound", false)) {
			return;
		}
		try {
			// Stop, then reset, returns the player to the idle state, where setDataSource is
			// allowed again.
			if (player.isPlaying()) {
				player.stop();
			}
			player.reset();
			// openFd needs the asset stored uncompressed. An IOException, such as no file for that
			// digit, is only printed, and no tone plays.
			AssetFileDescriptor afd = getAssets().openFd("sounds/" + digit + ".wav");
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// prepare blocks until the short asset is ready, so start can follow directly.
			player.prepare();
			player.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after the right passcode was entered and "correct" was stored false. A held call is
	 * placed again, and BroadcastReceiver lets it through (and sets "correct" back). Without a held
	 * call the lock is switched off.
	 */
	void onPasscodeAccepted() {
		if (phoneNo != null) {
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNo)));
			// The call is started with FLAG_ACTIVITY_NEW_TASK, so it opens in its own task.
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(call);
		} else {
			// Both values go out in one commit, so "childlock" becomes false and "correct" becomes
			// true together.
			editor.putBoolean("childlock", false).putBoolean("correct", true).commit();
			Toast.makeText(this, "Child lock is off", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the native player; the keypad listeners share it and must not use it after this.
		mediaPlayer.release();
	}
}
