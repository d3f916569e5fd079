package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * The app's JSON, navigation, language and colour helpers.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * Parses a JSON array. Object elements become HashMap&lt;String, String&gt; (see parseMap),
     * any other element its text, and JSON null stays null. Null input, or text that is not a
     * JSON array, returns null. T is not checked: callers pick the element type they expect.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseList(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int index = 0; index < array.length(); index++) {
                Object value = array.get(index);
                if (value instanceof JSONObject) {
                    list.add(toMap((JSONObject) value));
                } else {
                    list.add(toText(value));
                }
            }
            return (ArrayList<T>) list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parses a JSON object into a string map. Nested objects and arrays come back as their JSON
     * text (so "data" can be fed to parseList), numbers and booleans as text, JSON null as null.
     * Null input, or text that is not a JSON object, returns null.
     */
    public static HashMap<String, String> parseMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static HashMap<String, String> toMap(JSONObject object) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toText(object.get(key)));
        }
        return map;
    }

    private static String toText(Object value) {
        return (value == null || value == JSONObject.NULL) ? null : value.toString();
    }

    /**
     * Starts cls for a result; extras, when not null, are added to the intent.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the language tag that BaseActivity applies on each onCreate. Screens already created
     * keep their language until they are recreated.
     */
    public static void setLanguage(Activity activity, Locale locale) {
        PreferenceWriter.putString(AppPreferences.instance.preferences,
                "dfsvcADJKWQdsadEBkwqjecnzxmdsahjAsqwad", locale.toLanguageTag());
    }

    /**
     * Returns color with its alpha multiplied by fraction (0 to 1); 1.0 returns color unchanged.
     */
    public static int withAlpha(int color, float fraction) {
        int alpha = Math.min(255, Math.max(0, Math.round(Color.alpha(color) * fraction)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
