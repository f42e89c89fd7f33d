/*
 * Minutes aren't capped, so 3600 gives "60:00"; Locale.US keeps ASCII digits.
 */
package utils;

import java.util.Locale;

/** Seconds as "mm:ss": 75 gives "01:15". */
public class TimeFormatter {
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
