/*
 * Exposes the shared preferences through a static instance and reads two stored strings, returning
 * empty strings when they are absent.
 */
package app.util;

import android.content.SharedPreferences;

public class AppPreferences {

    public static AppPreferences instance;

    public SharedPreferences preferences;

    public String getAuthCode() {
        return preferences.getString("nasdjlkqweuo9cxvnjkLKJDLAS", "");
    }

    public String getToken() {
        return preferences.getString("klqwFJKewqrknvHvkjIUOQWUEcxs","");
    }
}
