/*
 * An image view that passes each bitmap set through setImageBitmap to its SourceListener and can
 * return the bitmap it currently shows. Only setImageBitmap notifies, so a picture set by resource
 * or by drawable reaches no listener.
 */
package ps.photo.videomaker.music.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

/** The edited photo; a new picture is passed on to sourceListener. */
public class PhotoEditorImageView extends AppCompatImageView {
    public SourceListener sourceListener;

    public PhotoEditorImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A listener is optional, and until one is set new bitmaps are only shown.
        if (sourceListener != null) {
            sourceListener.onSourceChanged(bitmap);
        }
    }

    public Bitmap getSourceBitmap() {
        Drawable drawable = getDrawable();
        // Null when there is no drawable or when it is not a BitmapDrawable, for example a vector
        // or a colour.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
