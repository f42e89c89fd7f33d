/*
 * Draws the source once through a multiply colour filter into a new ARGB_8888 bitmap of the same
 * size and shows that, leaving the source unchanged.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

/** Tints a picture. */
public class EffectApplier {
    /** Shows the source tinted with the colour (multiplied) in the view; nothing without a view. */
    public static void applyColor(Bitmap source, ImageView view, int color) {
        if (source == null || view == null) {
            return;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Multiply scales each channel, so a white pixel under 0xFF808080 comes out about 0x80
        // grey.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        view.setImageBitmap(out);
    }
}
