package media;

import movie.MovieConfig;
import recorder.ProcessingListener;
import renderer.MovieRenderer;

/** Stand-in for the encoder's video track of a movie (no codec: see recorder.ProcessingTask). */
public class VideoTrack {
    public final MovieConfig movie;
    public final MovieRenderer renderer;
    public ProcessingListener listener;

    public VideoTrack(MovieConfig movie, MovieRenderer renderer) {
        this.movie = movie;
        this.renderer = renderer;
    }

    /** Starts writing the track through its listener. */
    public void start() {
        listener.start();
    }
}
