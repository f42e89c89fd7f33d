package app.ui;

import android.view.MotionEvent;
import android.view.View;

import ps.photo.videomaker.music.activities.MovieActivity;

public class MovieTouchListener implements View.OnTouchListener {

    public final MovieActivity activity;

    public MovieTouchListener(MovieActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for every action so that later events of the same gesture keep arriving here.
     * Only ACTION_UP saves the selection.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                MovieActivity.saveSelection(activity);
                return true;
        }
        return true;
    }
}
