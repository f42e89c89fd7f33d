/*
 * Reads layout facts from a RecyclerView's layout manager and children. Rectangles are written
 * into a Rect that the caller supplies, so one can be reused.
 */
package utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Layout facts of a RecyclerView and its children. */
public class RecyclerViewUtils {
    /** RecyclerView.HORIZONTAL (0) or VERTICAL (1) of the layout manager, else -1. */
    public static int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids match here; any other manager,
        // or none, gives -1.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation();
        }
        return -1;
    }

    /** The item decorations' insets around the child. */
    public static void getDecorationOffsets(RecyclerView.LayoutManager manager, View child, Rect out) {
        // The manager's getters include every decoration's insets for the child, and the four
        // sides are stored as left, top, right, bottom.
        out.set(manager.getLeftDecorationWidth(child), manager.getTopDecorationHeight(child),
                manager.getRightDecorationWidth(child), manager.getBottomDecorationHeight(child));
    }

    /** The child's margins, or none. */
    public static void getLayoutMargins(View child, Rect out) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            out.set(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        } else {
            // Params without margins give an all-zero Rect rather than leaving the old values in
            // place.
            out.setEmpty();
        }
    }
}
