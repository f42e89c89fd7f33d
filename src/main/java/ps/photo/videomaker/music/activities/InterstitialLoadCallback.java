package ps.photo.videomaker.music.activities;

import admob.LoadAdError;
import appopen.AppOpenAd;

public class InterstitialLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity.FetchAdsTask task;

    public InterstitialLoadCallback(SplashActivity.FetchAdsTask fetchAdsTask) {
        task = fetchAdsTask;
    }

    /**
     * A failed load goes on to the next screen at once, without an ad.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        task.splashActivity.startNextActivity();
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        // The ad is stored on the activity before it is shown and given its callback, because
        // SplashInterstitialCallback later clears that same field.
        task.splashActivity.appOpenAd = appOpenAd;
        task.splashActivity.appOpenAd.show(task.splashActivity);
        task.splashActivity.appOpenAd.setFullScreenContentCallback(new SplashInterstitialCallback(this));
    }
}
