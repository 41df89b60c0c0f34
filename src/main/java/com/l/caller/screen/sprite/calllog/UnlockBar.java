/*
 * Draws a translucent black track at least 56 dp high, with a full-width centred label and a green
 * square thumb on top, and moves the thumb through translationX from touch events alone. A touch
 * that begins on or left of the thumb's right edge starts a drag. Moves keep the thumb centred
 * under the finger within the track. The up event decides between firing the listeners and
 * animating the thumb back through reset.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Slide bar of the incoming caller screen: a track with a centred label and a thumb that is
 * dragged to the right end. Released near the end it reports a reveal (when a reveal listener is
 * set) and then an unlock; released earlier the thumb goes back.
 */
public class UnlockBar extends RelativeLayout {

    /** Called when the thumb is slid to the end. */
    public interface OnUnlockListener {
        void onUnlock();
    }

    /** Called before the unlock when the bar is used to reveal a hidden caller. */
    public interface OnRevealListener {
        void onReveal();
    }

    private final TextView label;
    private final View thumb;
    private OnUnlockListener unlockListener;
    private OnRevealListener revealListener;
    private boolean dragging;

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp in pixels, used for the track height and for both sides of the thumb; at density
        // 3.0 it is 168 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        setBackgroundColor(0x66000000);

        label = new TextView(context);
        label.setText("slide to answer");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        thumb = new View(context);
        thumb.setBackgroundColor(0xFF4CAF50);
        addView(thumb, new LayoutParams(size, size));
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    public void setOnRevealListener(OnRevealListener listener) {
        revealListener = listener;
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    /** Puts the thumb back at the start. */
    public void reset() {
        thumb.animate().translationX(0).setDuration(200).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Travel range of the thumb: a 1080 px bar with a 168 px thumb gives max 912; before
        // layout both widths are 0.
        float max = getWidth() - thumb.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX includes the translation, so after a partial slide a drag can restart
                // anywhere left of the thumb's current right edge.
                dragging = event.getX() <= thumb.getX() + thumb.getWidth();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Centres the thumb on the finger and clamps it to 0..max: a finger at x 500
                    // with a 168 px thumb puts the thumb at 416.
                    thumb.setTranslationX(Math.max(0, Math.min(max, event.getX() - thumb.getWidth() / 2f)));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only an up event at 90% of max or more counts; with max 912 that is 820.8 px. A
                // cancel, a zero-width bar or a short slide animates back. Reveal fires before
                // unlock.
                if (event.getAction() == MotionEvent.ACTION_UP && max > 0 && thumb.getTranslationX() >= max * 0.9f) {
                    if (revealListener != null) {
                        revealListener.onReveal();
                    }
                    if (unlockListener != null) {
                        unlockListener.onUnlock();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return dragging;
        }
    }
}
