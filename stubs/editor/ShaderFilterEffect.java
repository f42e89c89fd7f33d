package editor;

import android.graphics.ColorMatrix;

/** Stand-in for the photo-editor library's custom shader filter: here a given colour matrix. */
public class ShaderFilterEffect {
    public final ColorMatrix colorMatrix;

    public ShaderFilterEffect(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }
}
