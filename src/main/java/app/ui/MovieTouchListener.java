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
     * Only action 1 saves the selection.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case 0:
                return true;
            case 1:
                MovieActivity.saveSelection(activity);
                return true;
        }
        return true;
    }
}
