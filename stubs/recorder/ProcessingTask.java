package recorder;

import android.content.Context;
import android.os.HandlerThread;

import renderer.MovieRenderer;

/**
 * Stand-in for the slideshow engine's movie encoder (a video codec, not rebuilt here). It holds the
 * output settings; ProcessingListener writes the file on handlerThread.
 */
public class ProcessingTask {
    public int width;
    public int height;
    public int bitRate;
    public int frameRate;
    public int scaleFactor;
    public String outputPath;
    public boolean outputConfigured;
    public String audioPath;
    public MovieRenderer dataSource;
    public final HandlerThread handlerThread = new HandlerThread("movie-encoder");

    public ProcessingTask(Context context) {
        handlerThread.start();
    }

    /** Hears the encoder's progress, frame by frame, and its end. */
    public interface ProcessingCallback {
        void onProgress(int frame, int totalFrames);

        void onFinish(boolean success);
    }
}
