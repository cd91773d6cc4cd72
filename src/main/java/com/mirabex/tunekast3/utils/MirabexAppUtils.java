/*
 * Static helpers that start screens, open the browser and store a login token. Each call works on
 * the arguments passed in and keeps no state of its own.
 */
package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;

public class MirabexAppUtils {
    /** Starts the intent as it is given; the caller has already set its class. */
    public static void openActivity(Activity activity, Class<?> activityClass, Intent intent) {
        activity.startActivity(intent);
    }

    public static void openActivityForResult(Activity activity, Class<?> activityClass, Intent intent, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openBrowser(Activity activity, String url) {
        // Uri.parse does no checking. If no installed app can view the uri, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Stores the token back under "stored_login_token_" + loginType, then runs the runnable. No
     * sign-in server is named anywhere in the app, so none is asked.
     */
    public static void checkToken(Activity activity, SharedPreferences preferences, String loginType, JSONObject token,
                                  Runnable runnable, Runnable otherRunnable) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // runnable already reads the new token.
        preferences.edit().putString("stored_login_token_" + loginType, token.toString()).apply();
        runnable.run();
    }
}
