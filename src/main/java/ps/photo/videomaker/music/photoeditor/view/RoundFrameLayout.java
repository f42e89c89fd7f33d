/*
 * Creates one ColorPickerDelegate bound to this layout at construction and refreshes it once.
 * Callers reach it through getDelegate, set its colours and call refresh, as ColorAdapter does for
 * its swatches.
 */
package ps.photo.videomaker.music.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import roundview.ColorPickerDelegate;

/** A round colour swatch button; its delegate draws the chosen colour and the checked ring. */
public class RoundFrameLayout extends FrameLayout {
    private final ColorPickerDelegate delegate;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new ColorPickerDelegate(this);
        delegate.refresh();
    }

    public ColorPickerDelegate getDelegate() {
        return delegate;
    }
}
