/*
 * initialize does nothing here.
 */
package admob;

import android.content.Context;

/** Stand-in for the ads SDK's MobileAds (see AdNetwork): nothing to set up. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
