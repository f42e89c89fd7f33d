/*
 * An image view that tells its listener each time it gains focus. Losing focus, or having no
 * listener, does nothing. Focus is the only trigger, so the screen hears about a marker only once
 * the marker is focusable and actually takes focus, by touch or by keys.
 */
package ps.photo.videomaker.music.trim.cutt;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A start or end marker of the waveform's selection; taking focus tells the listener. */
public class MarkerView extends ImageView {
    /** Hears that a marker was moved to (focused). */
    public interface MarkerListener {
        void onMarkerMoved(MarkerView marker);
    }

    private MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // super runs first so the view's own focus handling finishes before the listener is
        // called.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && listener != null) {
            listener.onMarkerMoved(this);
        }
    }
}
