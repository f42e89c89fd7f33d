package ps.photo.videomaker.music.activities;

import m1.k_2;

public class InterstitialLoadCallback extends o1.a_2.a_3 {
    public final SplashActivity.FetchAdsTask task;

    public InterstitialLoadCallback(SplashActivity.FetchAdsTask fetchAdsTask) {
        task = fetchAdsTask;
    }

    /**
     * a goes on to the next screen at once, without an ad.
     */
    @Override
    public void a(k_2 loadAdError) {
        task.splashActivity.startNextActivity();
    }

    @Override
    public void b(Object obj) {
        // The object is stored on the activity before c and b are called on it, because
        // SplashInterstitialCallback later clears that same field.
        o1.a_2 interstitialAd = (o1.a_2) obj;
        task.splashActivity.interstitialAd = interstitialAd;
        task.splashActivity.interstitialAd.c(task.splashActivity);
        task.splashActivity.interstitialAd.b(new SplashInterstitialCallback(this));
    }
}
