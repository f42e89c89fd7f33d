package editor;

import android.graphics.ColorMatrix;

/** Stand-in for the photo-editor library's built-in filters, each a colour matrix (no GL). */
public enum FilterEffect {
    NONE(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}),
    GRAY_SCALE(new float[]{.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0});

    public final float[] matrix;

    FilterEffect(float[] matrix) {
        this.matrix = matrix;
    }

    public ColorMatrix colorMatrix() {
        return new ColorMatrix(matrix);
    }
}
