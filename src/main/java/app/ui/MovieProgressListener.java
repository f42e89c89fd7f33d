/*
 * Updates the progress dialog at most once per 100 ms, keeping the last update time on the
 * activity. It returns openAfterLoad so that a cancel through MovieCancelDialogListener reaches
 * the caller.
 */
package app.ui;

import audio.ProgressDialogHelper;
import ps.photo.videomaker.music.activities.MovieActivity;

public class MovieProgressListener implements ProgressDialogHelper.ProgressListener {

    public final MovieActivity activity;

    public MovieProgressListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double fraction) {
        long now = System.currentTimeMillis();
        if(now - this.activity.lastProgressUpdateTime > 100L) {
            // Scales the fraction to the dialog's range: with max 100 and fraction 0.456 the bar
            // is set to 45, since the cast truncates 45.6.
            activity.progressDialog.setProgress((int)(activity.progressDialog.getMax() * fraction));
            this.activity.lastProgressUpdateTime = now;
        }

        return this.activity.openAfterLoad;
    }
}
