package admob;

/** Stand-in for the ads SDK's LoadAdError (see AdNetwork). */
public class LoadAdError extends m1.k_2 {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
