package roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Stand-in for the round-view library's background delegate: a round swatch with a ring. */
public class ColorPickerDelegate {
    public final View view;
    public int selectedColor = 0xffffffff;
    public int checkedColor = 0;

    public ColorPickerDelegate(View view) {
        this.view = view;
    }

    /** Draws the swatch in selectedColor with a ring of checkedColor. */
    public void refresh() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selectedColor);
        drawable.setStroke((int) (3 * view.getResources().getDisplayMetrics().density), checkedColor);
        view.setBackground(drawable);
    }
}
