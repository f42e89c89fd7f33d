package interstitial;

import android.app.Activity;
import android.content.Context;

import admob.AdNetwork;
import admob.AdRequest;
import admob.FullScreenContentCallback;
import admob.LoadAdError;

/** Stand-in for the ads SDK's InterstitialAd (see admob.AdNetwork). */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * The context, ad unit id and request are ignored here, while the ads SDK requests an ad with
     * them.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        AdNetwork.answer(() -> loadCallback.onAdLoaded(new InterstitialAd()),
                () -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenCallback) {
        callback = fullScreenCallback;
    }

    public void show(Activity activity) {
        AdNetwork.show(() -> callback);
    }
}
