/*
 * When the dialog is cancelled, clears the activity's openAfterLoad flag, which
 * MovieProgressListener returns from each progress report.
 */
package app.ui;

import android.content.DialogInterface;

import ps.photo.videomaker.music.activities.MovieActivity;

public class MovieCancelDialogListener implements DialogInterface.OnCancelListener {

    public final MovieActivity activity;

    public MovieCancelDialogListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.openAfterLoad = false;
    }
}
