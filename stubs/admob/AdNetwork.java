/*
 * The fill flag is static, so setFill(true) stays in force for later loads until it is set back.
 */
package admob;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network behind every ad stand-in in stubs/ (admob, appopen, interstitial).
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
    public static void show(java.util.function.Supplier<FullScreenContentCallback> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            FullScreenContentCallback heard = callback.get();
            if (heard != null) {
                heard.onAdShowedFullScreenContent();
                heard.onAdImpression();
                // Dismissal is posted separately, so the looper must run again before it is heard.
                main.post(heard::onAdDismissedFullScreenContent);
            }
        });
    }
}
