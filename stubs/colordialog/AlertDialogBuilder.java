package colordialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the colour-picker library's dialog builder: an alert dialog around a grid of
 * colours, density a side (hue across, brightness down); a tap chooses one.
 */
public class AlertDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorView colorView;
    public int colorMode;

    public AlertDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        colorView = new ColorView(context);
    }

    public void setColorMode(int mode) {
        colorMode = mode;
    }

    public AlertDialog create() {
        dialogBuilder.setView(colorView);
        return dialogBuilder.create();
    }

    /** The grid of colours. */
    public static class ColorView extends View {
        public int density = 8;
        public int selectedColor;
        private final Paint paint = new Paint();

        public ColorView(Context context) {
            super(context);
            setMinimumHeight((int) (240 * context.getResources().getDisplayMetrics().density));
            selectedColor = colorAt(0, 0);
        }

        public void setDensity(int density) {
            this.density = density;
            selectedColor = colorAt(0, 0);
            invalidate();
        }

        /** Column col is the hue, row row the brightness. */
        public int colorAt(int col, int row) {
            return Color.HSVToColor(new float[]{360f * col / density, 1f, 1f - (float) row / density});
        }

        public Integer[] colors() {
            Integer[] all = new Integer[density * density];
            for (int i = 0; i < all.length; i++) {
                all[i] = colorAt(i % density, i / density);
            }
            return all;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
                int col = Math.min(density - 1, (int) (event.getX() * density / getWidth()));
                int row = Math.min(density - 1, (int) (event.getY() * density / getHeight()));
                selectedColor = colorAt(Math.max(0, col), Math.max(0, row));
                invalidate();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / (float) density, h = getHeight() / (float) density;
            for (int col = 0; col < density; col++) {
                for (int row = 0; row < density; row++) {
                    paint.setColor(colorAt(col, row));
                    canvas.drawRect(col * w, row * h, (col + 1) * w, (row + 1) * h, paint);
                }
            }
        }
    }
}
