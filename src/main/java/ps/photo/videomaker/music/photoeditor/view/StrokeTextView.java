/*
 * Keeps an outline width and colour. When the width is positive, it draws the laid-out text once
 * in stroke style before the normal fill pass. Both setters store the value and invalidate, so the
 * next onDraw picks it up.
 */
package ps.photo.videomaker.music.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that draws an outline of strokeWidth in strokeColor under its text. */
public class StrokeTextView extends AppCompatTextView {
    public float strokeWidth;
    public int strokeColor = 0xff000000;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn through the paint, where the text is laid out; setting the text
        // colour here would ask for another frame.
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            // The shared text paint is switched to stroke for this pass and set back to fill
            // afterwards. super.onDraw then sets the paint colour from the text colour again, so
            // strokeColor does not leak into the fill.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // The layout draws from its own origin, so the canvas is moved by the same paddings
            // TextView uses, keeping the outline exactly under the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        // The fill is drawn on top of the outline. Since a stroke is centred on the glyph edge,
        // only half the width shows around each letter.
        super.onDraw(canvas);
    }
}
