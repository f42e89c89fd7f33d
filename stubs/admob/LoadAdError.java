/*
 * Keeps no response info.
 */
package admob;

/** Stand-in for the ads SDK's LoadAdError (see AdNetwork). */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
