package appopen;

import android.app.Activity;
import android.content.Context;

import admob.AdNetwork;
import admob.AdRequest;
import admob.FullScreenContentCallback;
import admob.LoadAdError;

/** Stand-in for the ads SDK's AppOpenAd (see admob.AdNetwork). */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        // The unit, request, orientation and show's activity go unused here, while the ads SDK
        // loads an ad for that unit.
        AdNetwork.answer(() -> loadCallback.onAdLoaded(new AppOpenAd()),
                () -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenCallback) {
        callback = fullScreenCallback;
    }

    public void show(Activity activity) {
        AdNetwork.show(() -> callback);
    }

    /** Stand-in for the ads SDK's app-open load callback. */
    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd appOpenAd);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
