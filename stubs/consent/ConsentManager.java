package consent;

import android.content.Context;

import consentinfo.ConsentInfo;
import consentinfo.ConsentListener;

/** Stand-in for the user-messaging consent SDK: it answers that consent is not required. */
public final class ConsentManager {
    private ConsentManager() {
    }

    public static void requestConsent(Context context, ConsentListener listener) {
        // This answers at once, asking no server.
        listener.onConsentInfo(new ConsentInfo(false));
    }
}
