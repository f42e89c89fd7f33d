/*
 * Draws a play/pause toggle and reports taps. A click flips the playing flag, repaints, and then
 * calls the listener's play or pause to match the new state. setPlaying only changes the icon, so
 * code that starts or stops playback elsewhere can update the button without the listener being
 * called back. The listener's default methods cast the view's context, so they need that context
 * to be the MovieActivity itself.
 */
package ps.photo.videomaker.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ps.photo.videomaker.music.activities.MovieActivity;

/** The preview's play/pause button: two bars while playing, a triangle while paused. */
public class PlayPauseView extends View {
    /** Hears the button; by default it plays and pauses the movie screen's preview. */
    public interface PlayPauseListener {
        default void play(PlayPauseView view) {
            ((MovieActivity) view.getContext()).movieRenderer.start();
        }

        default void pause(PlayPauseView view) {
            ((MovieActivity) view.getContext()).movieRenderer.pause();
        }
    }

    private boolean playing;
    private PlayPauseListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setOnClickListener(v -> {
            // The flag flips before the listener runs, so play is called when the tap turned
            // playing on.
            setPlaying(!playing);
            if (listener != null) {
                if (playing) {
                    listener.play(this);
                } else {
                    listener.pause(this);
                }
            }
        });
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (playing) {
            // On a 100 x 100 view the bars span x 25–42 and 58–75 and y 20–80, leaving a 16-wide
            // gap centred at 50.
            canvas.drawRect(w * 0.25f, h * 0.2f, w * 0.42f, h * 0.8f, paint);
            canvas.drawRect(w * 0.58f, h * 0.2f, w * 0.75f, h * 0.8f, paint);
        } else {
            // The shared path is cleared on each draw so triangles don't pile up; on 100 x 100 it
            // runs (30,20), (80,50), (30,80).
            path.reset();
            path.moveTo(w * 0.3f, h * 0.2f);
            path.lineTo(w * 0.8f, h * 0.5f);
            path.lineTo(w * 0.3f, h * 0.8f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
