/*
 * Consumes every touch event by returning true, so the view it is set on never passes touches on.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ps.photo.videomaker.music.activities.MovieActivity;

public class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(MovieActivity activity) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

}
