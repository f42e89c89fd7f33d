package ps.photo.videomaker.music.activities;

import android.util.Log;

import admob.AdError;
import admob.FullScreenContentCallback;

/**
 * Only a dismissed ad or one that failed to show moves on to the next screen; a shown ad just clears
 * splashAd, so the flow waits for one of the other two.
 */
public class AdShowCallback extends FullScreenContentCallback {
    public final SplashAdLoadListener loadListener;


    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        this.loadListener.task.splashActivity.startNextActivity();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        this.loadListener.task.splashActivity.startNextActivity();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.loadListener.task.splashActivity.splashAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    public AdShowCallback(SplashAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

}
