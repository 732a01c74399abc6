/*
 * Reads and writes strings in one private preferences file. A missing key reads as "". Writes use
 * apply, so they are in memory at once and reach disk later.
 */
package com.privitro.teacherqual.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("teacherqual", Context.MODE_PRIVATE);
    }

    public static String getSharePreStr(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putSharePre(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
