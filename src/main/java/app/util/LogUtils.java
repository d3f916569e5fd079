/*
 * Logs at info level, returning -1 for a null message.
 */
package app.util;

import android.util.Log;

public final class LogUtils {

    public static int log(String tag, String msg) {
        return (msg != null ? Log.i(tag, msg) : -1);
    }

    /**
     * Log.DEBUG is below INFO, so debug-guarded calls elsewhere are skipped.
     */
    public static boolean isLoggable(int level) {
        return level >= Log.INFO;
    }
}
