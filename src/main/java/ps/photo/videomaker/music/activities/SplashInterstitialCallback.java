package ps.photo.videomaker.music.activities;

import m1.j_2;

/**
 * Both a and b drop the stored interstitialAd and go on to the next screen; d does nothing.
 */
public class SplashInterstitialCallback extends j_2 {
    public final InterstitialLoadCallback callback;

    public SplashInterstitialCallback(InterstitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a() {
        callback.task.splashActivity.interstitialAd = null;
        callback.task.splashActivity.startNextActivity();
    }

    @Override
    public void b(m1.a_2 adError) {
        callback.task.splashActivity.interstitialAd = null;
        callback.task.splashActivity.startNextActivity();
    }

    @Override
    public void d() {
    }
}
