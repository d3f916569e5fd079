package app.util;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

/**
 * Small text helpers: the current language, message building, text with a unit and exception
 * logging.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * Compares with the default locale's language code, e.g. "zh" or "en". BaseActivity sets the
     * default locale from the stored language on each onCreate.
     */
    public static boolean isLanguage(String language) {
        return Locale.getDefault().getLanguage().equals(language);
    }

    /**
     * Appends each part in order; a null part appends "null".
     */
    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Appends the unit string to text and shows the result in view.
     */
    public static void setTextWithUnit(Context context, int unitResId, StringBuilder text, TextView view) {
        text.append(context.getString(unitResId));
        view.setText(text.toString());
    }

    /**
     * Appends the exception to message and logs it as a warning; nothing is thrown.
     */
    public static void appendException(Throwable ex, StringBuilder message) {
        Log.w("LocaleUtils", message.append(ex).toString());
    }
}
