package client;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads SDK's client utilities: its main-thread handler. */
public final class ClientUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private ClientUtil() {
    }
}
