/*
 * A repeating timer task that waits until the interstitial ad is not showing or has been closed,
 * then opens the result screen. On that run it clears both static ad flags and cancels its own
 * timer. It then starts FinalActivity with the saved file's URI under the VIDEO extra and finishes
 * the movie screen. While an ad is showing but not yet closed, a run only logs the flag, so the
 * next tick checks again.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.ads.ui.InterstitialAds;
import app.util.Logger;
import ps.photo.videomaker.music.activities.FinalActivity;

public class FinalActivityTask extends TimerTask {

    public final Timer timer;

    public final File file;

    public final MovieProcessingCallback context;

    public FinalActivityTask(MovieProcessingCallback context, Timer timer, File file) {
        this.context = context;
        this.timer = timer;
        this.file = file;
    }

    @Override
    public void run() {
        if(InterstitialAds.adShowing) {
            if(InterstitialAds.adClosed) {
                Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                InterstitialAds.adClosed = false;
                InterstitialAds.adShowing = false;
                // Cancelling the timer stops further ticks, so the result screen is opened once
                // only.
                this.timer.cancel();
                Intent intent = new Intent(this.context.activity, FinalActivity.class);
                intent.putExtra("VIDEO", Uri.fromFile(this.file));
                this.context.activity.startActivity(intent);
                this.context.activity.finish();
            } else {
                Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
            }
        } else {
            // The flags are static and shared with MovieLaunchTask, so they are reset here too.
            InterstitialAds.adClosed = false;
            InterstitialAds.adShowing = false;
            this.timer.cancel();
            Intent intent = new Intent(this.context.activity, FinalActivity.class);
            intent.putExtra("VIDEO", Uri.fromFile(this.file));
            this.context.activity.startActivity(intent);
            this.context.activity.finish();
        }
    }
}
