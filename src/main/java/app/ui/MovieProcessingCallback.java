package app.ui;

import java.io.File;
import java.util.Timer;

import app.ads.ui.InterstitialAds;

import recorder.ProcessingTask;
import ps.photo.videomaker.music.activities.MovieActivity;

/**
 * Bundles the activity, the output file and the processing task for the tasks and runnables that
 * report back.
 */
public class MovieProcessingCallback implements ProcessingTask.ProcessingCallback {

    public final File file;

    public final MovieActivity activity;

    public final ProcessingTask task;

    public MovieProcessingCallback(MovieActivity activity, File file, ProcessingTask task) {
        this.activity = activity;
        this.file = file;
        this.task = task;
    }

    /** A frame was written: the saving text follows on the UI thread. */
    @Override
    public void onProgress(int frame, int totalFrames) {
        activity.runOnUiThread(new SaveProgressRunnable(this, frame, totalFrames));
    }

    /** The file is written: after the interstitial, FinalActivityTask opens the result screen. */
    @Override
    public void onFinish(boolean success) {
        activity.runOnUiThread(() -> {
            InterstitialAds.showInterstitial(activity);
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new FinalActivityTask(this, timer, file), 0, 5);
        });
    }

}
