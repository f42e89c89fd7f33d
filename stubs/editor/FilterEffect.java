package editor;

import android.graphics.ColorMatrix;

/** Stand-in for the photo-editor library's built-in filters, each a colour matrix (no GL). */
public enum FilterEffect {
    NONE(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0}),
    GRAY_SCALE(new float[]{.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0}),
    SEPIA(new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0}),
    NEGATIVE(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});

    public final float[] matrix;

    FilterEffect(float[] matrix) {
        this.matrix = matrix;
    }

    public ColorMatrix colorMatrix() {
        return new ColorMatrix(matrix);
    }
}
