package admob;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network behind every ad stand-in in stubs/ (admob, interstitial, m1, o1, v1).
 * No network is reached: every load answers "no fill", asynchronously on the main looper. Only a
 * test's own call to setFill(true) makes loads succeed.
 */
public final class AdNetwork {
    private static boolean fill;

    private AdNetwork() {
    }

    public static void setFill(boolean filled) {
        fill = filled;
    }

    /** Posts loaded when the network fills, else failed. */
    public static void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(fill ? loaded : failed);
    }

    /**
     * Plays a shown full-screen ad on the main looper: the callback the ad holds by then hears it
     * shown, then dismissed by the user.
     */
    public static void show(java.util.function.Supplier<m1.j_2> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            m1.j_2 heard = callback.get();
            if (heard != null) {
                heard.d();
                main.post(heard::a);
            }
        });
    }
}
