/*
 * A dialog button handler that closes the movie screen by finishing its activity, whichever button
 * was pressed, since which is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import ps.photo.videomaker.music.activities.MovieActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {

    public final MovieActivity activity;

    public FinishClickListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
