package app.ui;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ps.photo.videomaker.music.activities.MovieActivity;

/**
 * Starts the time-update runnable on a new executor, cancels it with interruption, shuts the
 * executor down, then leaves the screen.
 */
public class MovieCancelClickListener implements View.OnClickListener {

    public final MovieActivity activity;

    public MovieCancelClickListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(activity.updateTimeRunnable).cancel(true);
        executor.shutdown();
        this.activity.onBackPressed();
    }
}
