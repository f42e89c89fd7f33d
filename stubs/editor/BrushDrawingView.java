package editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the photo-editor library's brush layer: while brush mode is on, a finger draws. */
public class BrushDrawingView extends View {
    private boolean brushMode;
    /**
     * All strokes share one black 8 dp path; the library's view keeps strokes apart for undo and
     * sets colour and size.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushDrawingView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setBrushDrawingMode(boolean brushMode) {
        this.brushMode = brushMode;
        setVisibility(brushMode ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushMode) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
