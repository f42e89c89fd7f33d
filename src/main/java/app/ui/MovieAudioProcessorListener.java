/*
 * An audio processor listener that reacts only when preparation completes. It then refreshes the
 * movie renderer, posting the call through runOnUiThread so the renderer is touched on the UI
 * thread whatever thread reports completion. Progress is ignored, and errors are only logged.
 */
package app.ui;

import android.util.Log;

import movie.AudioProcessor;
import ps.photo.videomaker.music.activities.MovieActivity;

public class MovieAudioProcessorListener implements AudioProcessor.AudioProcessorListener {

    public final MovieActivity activity;

    public MovieAudioProcessorListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreparing(AudioProcessor processor, float progress) {
    }

    @Override
    public void onPrepared(final AudioProcessor processor, final int code, int value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.movieRenderer.refresh();
            }
        });
    }

    @Override
    public void onPrepareError(AudioProcessor processor) {
        Log.e("onPrepare", "onPrepare error");
    }
}
