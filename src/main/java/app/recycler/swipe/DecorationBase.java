/*
 * Shared base for decorations that glow at a list's start and end: it keeps the list, two
 * EdgeEffect slots and a helper that draws one rotated glow.
 */
package app.recycler.swipe;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Base of the edge-glow decorations: the two edges (start and end) of a RecyclerView. */
public class DecorationBase extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public boolean started;
    /**
     * Both edges start null, and this class never assigns them.
     */
    public EdgeEffect firstEdge;
    public EdgeEffect secondEdge;

    public DecorationBase(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Edge 0 is the start edge, 1 the end edge. */
    public EdgeEffect createEdge(int which) {
        // which is ignored here; both edges get the same plain EdgeEffect.
        return new EdgeEffect(recyclerView.getContext());
    }

    /**
     * Draws an edge turned by degrees and moved by (dx, dy) on a width x height glow; true while it
     * still animates.
     */
    protected static boolean drawEdge(Canvas c, EdgeEffect edge, float degrees, float dx, float dy, int width, int height) {
        if (edge == null || edge.isFinished()) {
            return false;
        }
        // Saving and restoring the canvas keeps the rotation and translation out of later drawing;
        // a true result means the caller should redraw for the next frame.
        int save = c.save();
        c.rotate(degrees);
        c.translate(dx, dy);
        edge.setSize(width, height);
        boolean more = edge.draw(c);
        c.restoreToCount(save);
        return more;
    }

    public int getSpanSize(int position) {
        return 1;
    }
}
