package ps.photo.videomaker.music.activities;

import admob.AdError;
import admob.FullScreenContentCallback;

/**
 * A dismissed ad and one that failed to show both drop the stored appOpenAd and go on to the next
 * screen.
 */
public class SplashInterstitialCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback callback;

    public SplashInterstitialCallback(InterstitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.task.splashActivity.appOpenAd = null;
        callback.task.splashActivity.startNextActivity();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        callback.task.splashActivity.appOpenAd = null;
        callback.task.splashActivity.startNextActivity();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
