/*
 * Values taken when a drag starts; the fields are final, but the insets Rect is stored as passed,
 * not copied, and stays mutable.
 */
package app.recycler.swipe;

import android.graphics.Rect;

/** The dragged item: its id, size and decoration insets when the drag began. */
public class SwipeConfig {
    public final long itemId;
    public final int itemWidth;
    public final int itemHeight;
    public final Rect decorInsets;

    public SwipeConfig(long itemId, int itemWidth, int itemHeight, Rect decorInsets) {
        this.itemId = itemId;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.decorInsets = decorInsets;
    }
}
