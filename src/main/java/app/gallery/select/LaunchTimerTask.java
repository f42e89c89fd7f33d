/*
 * Runs on a Timer thread and polls the interstitial ad flags until the selected-photo screen may
 * open. While an ad is showing and not yet closed, it only logs and waits for the next tick. Once
 * the ad is closed, or if no ad is showing, it resets both flags, cancels its timer and starts
 * SelectedPhotoActivity.
 */
package app.gallery.select;

import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

import app.ads.ui.InterstitialAds;
import app.util.Logger;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class LaunchTimerTask extends TimerTask {
    public final ImageSelection_1 selection;
    public final Timer timer;

    public LaunchTimerTask(ImageSelection_1 selection,Timer t) {
        this.selection = selection;
        this.timer = t;
    }


   @Override
   public void run() {
        if (InterstitialAds.adShowing) {
            if (InterstitialAds.adClosed) {
                Logger.log(new StringBuilder("") ,  InterstitialAds.adClosed , "AAA");
                InterstitialAds.adClosed = false;
                InterstitialAds.adShowing = false;
                // Cancelling before the launch stops later ticks from starting the activity a
                // second time.
                timer.cancel();
                selection.startActivity(new Intent(selection, SelectedPhotoActivity.class));
            }else{
                Logger.log(new StringBuilder("") ,  InterstitialAds.adClosed , "AAA");
            }
        } else {
            InterstitialAds.adClosed = false;
            InterstitialAds.adShowing = false;
            timer.cancel();
            selection.startActivity(new Intent(selection, SelectedPhotoActivity.class));
        }
    }
}
