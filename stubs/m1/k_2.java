package m1;

/** Stand-in for the ads SDK's load error (see admob.AdNetwork). */
public class k_2 extends a_2 {
    public k_2(int code, String message) {
        super(code, message);
    }

    public static k_2 noFill() {
        return new admob.LoadAdError(3, "No fill.");
    }
}
