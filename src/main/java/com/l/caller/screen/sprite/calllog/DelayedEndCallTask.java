/*
 * Forwards to the screen's endCall; it holds no state besides the screen, so the same instance can
 * be posted more than once.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * Ends the call; posted with a short delay by scheduleDelayedEnd.
 */
class DelayedEndCallTask implements Runnable {

    private final IncomingCallerScreen screen;

    DelayedEndCallTask(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.endCall();
    }
}
