package app.ui;

import java.io.File;

import app.processing.ProcessingTask;
import ps.photo.videomaker.music.activities.MovieActivity;

/**
 * Bundles the activity, the output file and the processing task for the tasks and runnables that
 * report back.
 */
public class MovieProcessingCallback implements ProcessingTask.ProcessingCallback {

    public final File file;

    public final MovieActivity activity;

    public final ProcessingTask callback;

    public MovieProcessingCallback(MovieActivity activity, File file, ProcessingTask callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }

}
