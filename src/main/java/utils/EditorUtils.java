/*
 * Restores a view's translation, scale and rotation to their defaults, undoing any pan, zoom or
 * turn applied to it.
 */
package utils;

import android.view.View;

/** Editing helpers. */
public class EditorUtils {
    /** Puts the editing area back to its place, size and angle. */
    public static void resetCanvas(View canvas) {
        canvas.setTranslationX(0);
        canvas.setTranslationY(0);
        canvas.setScaleX(1);
        canvas.setScaleY(1);
        canvas.setRotation(0);
    }
}
