package app.util;

import android.content.SharedPreferences;

public final class PreferenceWriter {

    private PreferenceWriter() {
    }

    /**
     * The value is visible to readers of prefs at once; the disk write happens in the background.
     */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
