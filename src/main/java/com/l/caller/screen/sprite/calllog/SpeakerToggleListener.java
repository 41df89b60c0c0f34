/*
 * Toggles the speakerphone during a call, with the system AudioManager's current speaker state
 * deciding the direction. Both branches set MODE_IN_CALL first, then flip the speaker and swap the
 * screen's speaker icon between its speakerhover and speaker drawables.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/**
 * Listener for speaker toggle button click.
 */
class SpeakerToggleListener implements View.OnClickListener {

    private final CallReceivedScreen screen;

    SpeakerToggleListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AudioManager am = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The state comes from the audio system rather than the icon, so the toggle stays correct
        // if the speaker was changed elsewhere.
        if (!am.isSpeakerphoneOn()) {
            am.setMode(AudioManager.MODE_IN_CALL);
            am.setSpeakerphoneOn(true);
            // speakerhover marks the speaker as on; the else branch restores the plain icon.
            screen.speakerImage.setImageDrawable(screen.themeHelper.getDrawable("speakerhover", screen.resources));
        } else {
            am.setMode(AudioManager.MODE_IN_CALL);
            am.setSpeakerphoneOn(false);
            screen.speakerImage.setImageDrawable(screen.themeHelper.getDrawable("speaker", screen.resources));
        }
    }
}
