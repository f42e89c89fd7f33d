package ps.photo.videomaker.music.activities;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import m1.k_2;

public class SplashAdLoadListener extends v1.b_2 {
    public final SplashActivity.FetchAdsTask task;

    public SplashAdLoadListener(SplashActivity.FetchAdsTask fetchAdsTask) {
        this.task = fetchAdsTask;
    }

    @Override
    public void a(@NonNull k_2 loadAdError) {
        // a clears splashAd and moves on. dismiss has no effect here because this path never shows
        // the dialog.
        this.task.splashActivity.splashAd = null;
        Log.e("googleeee", "--AdFailedToLoad--");
        this.task.splashActivity.startNextActivity();
        this.task.splashActivity.waitingDialog.dismiss();

    }

    @Override
    public void b(Object obj) {
        v1.a_2 appOpenAd = (v1.a_2) obj;
        this.task.splashActivity.splashAd = appOpenAd;
        Log.e("googleeee", "--onAdLoaded--");
        // b shows the waiting dialog, then AdShowRunnable hides it and calls d after 1000 ms. The
        // callback on the next line is attached at once, before that delay ends.
        task.splashActivity.waitingDialog.show();
        new Handler().postDelayed(new AdShowRunnable(this), 1000);
        this.task.splashActivity.splashAd.b(new AdShowCallback(this));
    }
}
