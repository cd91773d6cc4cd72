// Stand-in for the outside com.axhive.utils library, which no registry serves: only the two members
// that the app calls, handing on to android.text.TextUtils.
package com.axhive.utils;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }
}
