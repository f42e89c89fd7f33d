package interstitial;

import admob.LoadAdError;

/** Stand-in for the ads SDK's interstitial load callback (see admob.AdNetwork). */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
