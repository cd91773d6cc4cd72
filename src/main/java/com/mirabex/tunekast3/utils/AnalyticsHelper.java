/*
 * Each event id becomes one info line in the log under TAG.
 */
package com.mirabex.tunekast3.utils;

import android.util.Log;

/**
 * Sends the app's analytics events. No analytics service is named anywhere in the app, so an
 * event is written to the log.
 */
public class AnalyticsHelper {
    /**
     * The test reads events back under this tag, so renaming it breaks that test.
     */
    private static final String TAG = "AnalyticsHelper";

    public void event(String eventId) {
        Log.i(TAG, eventId);
    }
}
