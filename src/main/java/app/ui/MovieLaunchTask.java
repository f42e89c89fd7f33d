/*
 * A repeating timer task that waits until the interstitial ad is closed, or until none is showing,
 * before it opens the movie screen. On that run it resets both static ad flags and cancels its own
 * timer. It then starts MovieActivity with the selected photo paths under the PHOTO key of a
 * Bundle, and the selection screen stays open. While an ad is showing but not closed, a run only
 * logs the flag and the next tick checks again.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import app.ads.ui.InterstitialAds;
import app.util.Logger;
import ps.photo.videomaker.music.activities.MovieActivity;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;

public class MovieLaunchTask extends TimerTask {

    public final Timer timer;

    public final SelectedPhotoActivity activity;

    public MovieLaunchTask(SelectedPhotoActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        if(InterstitialAds.adShowing) {
            if(InterstitialAds.adClosed) {
                Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                InterstitialAds.adClosed = false;
                InterstitialAds.adShowing = false;
                // Without this cancel, every later tick would launch MovieActivity again.
                this.timer.cancel();
                Intent intent = new Intent(this.activity, MovieActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("PHOTO", activity.selectedPaths);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
            } else {
                Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
            }
        } else {
            InterstitialAds.adClosed = false;
            InterstitialAds.adShowing = false;
            this.timer.cancel();
            Intent intent = new Intent(this.activity, MovieActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("PHOTO", activity.selectedPaths);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
