/*
 * Appends the flag to the caller's StringBuilder, changing it, and then logs the result at debug
 * level.
 */
package app.util;

import android.util.Log;

/** Debug log of a message followed by a flag. */
public class Logger {
    public static void log(StringBuilder message, boolean value, String tag) {
        Log.d(tag, message.append(value).toString());
    }
}
