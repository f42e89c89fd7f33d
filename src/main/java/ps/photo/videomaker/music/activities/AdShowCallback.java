package ps.photo.videomaker.music.activities;

import android.util.Log;

import m1.j_2;

/**
 * Only a and b move on to the next screen; d just clears splashAd, so the flow waits for a or b.
 */
public class AdShowCallback extends j_2 {
    public final SplashAdLoadListener loadListener;


    @Override
    public void a() {
        Log.d("TAG", "The ad was dismissed.");
        this.loadListener.task.splashActivity.startNextActivity();
    }

    @Override
    public void b(m1.a_2 adError) {
        Log.d("TAG", "The ad failed to show.");
        this.loadListener.task.splashActivity.startNextActivity();
    }

    @Override
    public void d() {
        this.loadListener.task.splashActivity.splashAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    public AdShowCallback(SplashAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

}
