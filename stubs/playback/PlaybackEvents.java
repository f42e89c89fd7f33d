package playback;

/** Stand-in for the slideshow engine's playback events. */
public final class PlaybackEvents {
    private PlaybackEvents() {
    }

    public interface Listener {
        void onMovieStarted();

        void onMoviePaused();

        void onRenderProgress(int timeMs);

        void onMovieResumed();

        void onMovieEnded();
    }
}
