/*
 * Holds the in-call screen, but its run() returns at once, so starting it has no effect beyond the
 * thread itself.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * Started on a background thread when the in-call screen is created. Nothing in the screen
 * depends on its work, and a background thread may not touch the views, so it does nothing.
 */
class CallScreenStartTask implements Runnable {

    private final CallReceivedScreen screen;

    CallScreenStartTask(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
    }
}
