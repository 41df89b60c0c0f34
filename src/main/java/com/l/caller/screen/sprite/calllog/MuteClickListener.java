/*
 * Toggles the system microphone mute from the in-call screen and shows the new state on the
 * screen's mute button.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/**
 * Turns the microphone off or on during the call. The button is marked selected and dimmed
 * while muted.
 */
class MuteClickListener implements View.OnClickListener {

    private final CallReceivedScreen screen;

    MuteClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AudioManager am = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The new state is the opposite of what the system reports now, so each tap flips the real
        // setting and not a stored copy.
        boolean mute = !am.isMicrophoneMute();
        am.setMicrophoneMute(mute);
        screen.muteButton.setSelected(mute);
        screen.muteButton.setAlpha(mute ? 0.5f : 1f);
    }
}
