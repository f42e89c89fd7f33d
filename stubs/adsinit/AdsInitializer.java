package adsinit;

import android.content.Context;

/** Stand-in for the ads SDK's initialisation (see admob.AdNetwork): nothing to set up. */
public final class AdsInitializer {
    private AdsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
