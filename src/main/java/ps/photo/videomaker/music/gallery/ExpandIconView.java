/*
 * Draws a two-stroke chevron whose tip height comes from progress, and can blend its colour from
 * white at 0 to amber at 1. A caller sets progress, then calls applyProgress to cache the tip and
 * updateColor for the colour. onDraw reads only the cached tip, so progress alone changes nothing
 * on screen until applyProgress runs and the view redraws.
 */
package ps.photo.videomaker.music.gallery;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A chevron that points down at progress 0 (folders hidden) and up at 1 (folders shown). */
public class ExpandIconView extends View {
    public float progress;
    public boolean interpolateColor = true;
    private float tip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int HIDDEN_COLOR = Color.WHITE;
    private static final int SHOWN_COLOR = Color.rgb(255, 193, 7);

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(HIDDEN_COLOR);
        applyProgress();
    }

    /** The tip moves from below the middle (down arrow) to above it (up arrow). */
    public void applyProgress() {
        // Progress 0 gives tip 1, progress 1 gives -1, and 0.5 gives 0, which draws a flat line.
        tip = 1f - 2f * progress;
    }

    public void updateColor(ArgbEvaluator evaluator) {
        paint.setColor((Integer) evaluator.evaluate(progress, HIDDEN_COLOR, SHOWN_COLOR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // dy is a sixth of the height scaled by tip. With h = 60 and tip 1 the outer ends sit at y
        // 20 and the centre at y 40, below them, which makes a down arrow.
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2, dy = h / 6 * tip;
        canvas.drawLine(w / 4, cy - dy, cx, cy + dy, paint);
        canvas.drawLine(cx, cy + dy, w * 3 / 4, cy - dy, paint);
    }
}
