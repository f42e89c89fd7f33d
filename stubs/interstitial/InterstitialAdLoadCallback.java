package interstitial;

import admob.LoadAdError;

/** Stand-in for the ads SDK's interstitial load callback (see admob.AdNetwork). */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
