package movie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import playback.PlaybackEvents;
import player.MusicPlayer;
import renderer.BaseMovieRenderer;

/**
 * Stand-in for the slideshow engine's movie player (no GL): it keeps a state and a position that a
 * main-looper tick advances while playing, reports them to movieListener, plays the music through
 * musicPlayer, and restarts at the end when loop is set.
 */
public class AudioProcessor {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    private static final int TICK_MS = 50;

    public BaseMovieRenderer renderer;
    public MovieConfig movie;
    public PlaybackEvents.Listener movieListener;
    public boolean loop;
    public AudioProcessorListener preparedListener;
    public int state = STATE_IDLE;
    public MusicPlayer musicPlayer = new MusicPlayer();
    public int position;
    private long lastTick;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    public AudioProcessor(Context context) {
    }

    public void setMovie(MovieConfig movie) {
        this.movie = movie;
        if (renderer != null) {
            movie.renderer = renderer;
            renderer.setMovie(movie);
        }
    }

    /** Prepares the movie; the prepared listener hears of it on the main looper. */
    public void prepare() {
        state = STATE_PREPARING;
        position = 0;
        final AudioProcessorListener listener = preparedListener;
        if (listener != null) {
            listener.onPreparing(this, 0f);
        }
        handler.post(() -> {
            if (movie == null || movie.photoSource.photos.isEmpty()) {
                state = STATE_IDLE;
                if (listener != null) {
                    listener.onPrepareError(this);
                }
                return;
            }
            state = STATE_PREPARED;
            if (listener != null) {
                listener.onPrepared(this, 0, movie.durationMs);
            }
        });
    }

    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED) {
            return;
        }
        boolean resumed = state == STATE_PAUSED;
        state = STATE_PLAYING;
        music(true);
        if (movieListener != null) {
            if (resumed) {
                movieListener.onMovieResumed();
            } else {
                movieListener.onMovieStarted();
            }
        }
        lastTick = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        handler.removeCallbacks(tick);
        state = STATE_PAUSED;
        music(false);
        if (movieListener != null) {
            movieListener.onMoviePaused();
        }
    }

    public void seekTo(int ms) {
        position = ms;
        try {
            musicPlayer.mediaPlayer.seekTo(ms);
        } catch (IllegalStateException ignored) {
        }
        refresh();
    }

    /** Stops and forgets the movie's progress; prepare() is needed before it plays again. */
    public void reset() {
        handler.removeCallbacks(tick);
        if (state == STATE_PLAYING) {
            music(false);
        }
        state = STATE_IDLE;
        position = 0;
    }

    public void setPosition(int ms) {
        position = ms;
    }

    /** Redraws the frame at the current position. */
    public void refresh() {
        if (movieListener != null) {
            movieListener.onRenderProgress(position);
        }
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        position += (int) (now - lastTick);
        lastTick = now;
        if (position >= movie.durationMs) {
            position = movie.durationMs;
            refresh();
            if (loop) {
                position = 0;
                try {
                    musicPlayer.mediaPlayer.seekTo(0);
                } catch (IllegalStateException ignored) {
                }
            } else {
                state = STATE_PREPARED;
                music(false);
                if (movieListener != null) {
                    movieListener.onMovieEnded();
                }
                return;
            }
        } else {
            refresh();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void music(boolean play) {
        try {
            if (play) {
                musicPlayer.mediaPlayer.start();
            } else {
                musicPlayer.mediaPlayer.pause();
            }
        } catch (IllegalStateException ignored) {
            // No music is loaded.
        }
    }

    /** Hears how preparing the movie goes. */
    public interface AudioProcessorListener {
        void onPreparing(AudioProcessor processor, float progress);

        void onPrepared(AudioProcessor processor, int code, int value);

        void onPrepareError(AudioProcessor processor);
    }
}
