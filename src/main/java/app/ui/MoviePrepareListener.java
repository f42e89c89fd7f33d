/*
 * An audio processor listener for the movie screen. Once preparation completes, it refreshes the
 * renderer, shows the total length and sizes the seek bar, then closes the loading dialog, all on
 * the UI thread. On error it only closes the dialog and logs, so the time text and seek bar keep
 * their earlier values.
 */
package app.ui;

import android.util.Log;

import movie.AudioProcessor;
import utils.TimeFormatter;
import ps.photo.videomaker.music.activities.MovieActivity;

public class MoviePrepareListener implements AudioProcessor.AudioProcessorListener {

    public final MovieActivity activity;

    public MoviePrepareListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreparing(AudioProcessor processor, float progress) {
        Log.e("onPrepare", "onPreparing " + progress);
    }

    @Override
    public void onPrepared(final AudioProcessor processor, final int code, final int value) {
        Log.e("onPrepare", "onPrepared " + value);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.movieRenderer.refresh();
                // Whole seconds, truncated: a duration of 12,750 ms gives 12, so the seek bar runs
                // from 0 to 12 and the total time is formatted from 12 seconds.
                int durationSeconds = activity.movieConfig.durationMs / 1000;
                activity.totalTimeText.setText(TimeFormatter.format(durationSeconds));
                activity.controlSeekBar.setMax(durationSeconds);
                if(activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }

            }
        });
    }

    @Override
    public void onPrepareError(AudioProcessor processor) {
        if(activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        Log.e("onPrepare", "onPrepare onError");
    }
}
