package ps.photo.videomaker.music.activities;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import admob.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

public class SplashAdLoadListener extends InterstitialAdLoadCallback {
    public final SplashActivity.FetchAdsTask task;

    public SplashAdLoadListener(SplashActivity.FetchAdsTask fetchAdsTask) {
        this.task = fetchAdsTask;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failed load clears splashAd and moves on. dismiss has no effect here because this path never shows
        // the dialog.
        this.task.splashActivity.splashAd = null;
        Log.e("googleeee", "--AdFailedToLoad--");
        this.task.splashActivity.startNextActivity();
        this.task.splashActivity.waitingDialog.dismiss();

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.task.splashActivity.splashAd = interstitialAd;
        Log.e("googleeee", "--onAdLoaded--");
        // A loaded ad shows the waiting dialog, then AdShowRunnable hides it and shows the ad after 1000 ms. The
        // callback on the next line is attached at once, before that delay ends.
        task.splashActivity.waitingDialog.show();
        new Handler().postDelayed(new AdShowRunnable(this), 1000);
        this.task.splashActivity.splashAd.setFullScreenContentCallback(new AdShowCallback(this));
    }
}
