package admob;

/** Stand-in for the ads SDK's AdError (see AdNetwork). */
public class AdError extends m1.a_2 {
    public AdError(int code, String message) {
        super(code, message);
    }
}
