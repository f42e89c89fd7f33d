/*
 * After the list's children are drawn, this draws both edges through DecorationBase's drawEdge and
 * asks for another frame while either edge returns true.
 */
package recycler;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.swipe.DecorationBase;

/** Draws the glow at the left and right edges of a horizontal list. */
public class HorizontalEdgeDecoration extends DecorationBase {
    public HorizontalEdgeDecoration(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int width = parent.getWidth(), height = parent.getHeight();
        boolean more = drawEdge(c, firstEdge, 270, -height, 0, height, width);
        // The |= operator, unlike ||, always draws the second edge even when the first already
        // returned true. The last two arguments go in as height, width, the reverse of
        // VerticalEdgeDecoration.
        more |= drawEdge(c, secondEdge, 90, 0, -width, height, width);
        if (more) {
            parent.postInvalidateOnAnimation();
        }
    }
}
