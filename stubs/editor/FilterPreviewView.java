package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

/** Stand-in for the photo-editor library's filter preview: the source drawn through a colour matrix. */
public class FilterPreviewView extends ImageView {
    private Bitmap source;

    public FilterPreviewView(Context context) {
        super(context);
    }

    public void setSourceBitmap(Bitmap source) {
        this.source = source;
    }

    public void setFilterEffect(FilterEffect effect) {
        show(effect.colorMatrix());
    }

    public void setFilterEffect(ShaderFilterEffect effect) {
        show(effect.colorMatrix);
    }

    /**
     * Filters on the CPU through a colour matrix; the library's filter view renders its effects
     * with OpenGL.
     */
    private void show(ColorMatrix matrix) {
        if (source == null) {
            return;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        setImageBitmap(out);
    }
}
