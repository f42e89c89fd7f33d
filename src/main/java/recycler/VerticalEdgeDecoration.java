/*
 * Over the list's children, this draws the first and second edge through DecorationBase's drawEdge
 * and schedules another frame while either one still returns true.
 */
package recycler;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.swipe.DecorationBase;

/** Draws the glow at the top and bottom edges of a vertical list. */
public class VerticalEdgeDecoration extends DecorationBase {
    public VerticalEdgeDecoration(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int width = parent.getWidth(), height = parent.getHeight();
        boolean more = drawEdge(c, firstEdge, 0, 0, 0, width, height);
        // Using |= means the second edge is still drawn when the first already returned true.
        more |= drawEdge(c, secondEdge, 180, -width, -height, width, height);
        if (more) {
            parent.postInvalidateOnAnimation();
        }
    }
}
