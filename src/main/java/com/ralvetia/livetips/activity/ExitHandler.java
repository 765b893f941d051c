package com.ralvetia.livetips.activity;

/**
 * Called by MainActivity when back leaves the app, just before the screen finishes. It returns so
 * that finish() runs, and leaves the process alone.
 */
public class ExitHandler {
    public static void onExit() {
    }
}
