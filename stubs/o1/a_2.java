package o1;

import android.app.Activity;
import android.content.Context;

import m1.e_2;
import m1.j_2;
import m1.k_2;

/** Stand-in for the ads SDK's interstitial ad (see admob.AdNetwork). */
public class a_2 {
    public j_2 callback;

    public static void a(Context context, String adUnitId, e_2 request, int orientation, a_3 loadCallback) {
        admob.AdNetwork.answer(() -> loadCallback.b(new a_2()), () -> loadCallback.a(k_2.noFill()));
    }

    public void b(j_2 fullScreenCallback) {
        callback = fullScreenCallback;
    }

    public void c(Activity activity) {
        admob.AdNetwork.show(() -> callback);
    }

    /** Load callback: a failed, b loaded. */
    public abstract static class a_3 {
        public abstract void a(k_2 loadAdError);

        public abstract void b(Object ad);
    }
}
