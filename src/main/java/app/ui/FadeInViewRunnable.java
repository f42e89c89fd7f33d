/*
 * Marks the end marker as shown and makes it fully opaque by setting its alpha to 255 when run.
 */
package app.ui;

import ps.photo.videomaker.music.activities.MovieActivity;

public class FadeInViewRunnable implements Runnable {

    public final MovieActivity activity;

    public FadeInViewRunnable(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.endMarkerShown = true;
        this.activity.endMarker.setAlpha(255);
    }
}
