/*
 * Marks the start marker as shown and makes it fully opaque by setting its alpha to 255 when run.
 */
package app.ui;

import ps.photo.videomaker.music.activities.MovieActivity;

public class RevealViewRunnable implements Runnable {

    public final MovieActivity activity;

    public RevealViewRunnable(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMarkerShown = true;
        activity.startMarker.setAlpha(255);
    }
}
