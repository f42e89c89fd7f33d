/*
 * Keeps only code and message, with no domain or cause.
 */
package admob;

/** Stand-in for the ads SDK's AdError (see AdNetwork). */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
