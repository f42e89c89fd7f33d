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
        boolean more = false;
        if (firstEdge != null && !firstEdge.isFinished()) {
            firstEdge.setSize(width, height);
            more = firstEdge.draw(c);
        }
        if (secondEdge != null && !secondEdge.isFinished()) {
            int save = c.save();
            c.rotate(180);
            c.translate(-width, -height);
            secondEdge.setSize(width, height);
            more |= secondEdge.draw(c);
            c.restoreToCount(save);
        }
        if (more) {
            parent.postInvalidateOnAnimation();
        }
    }
}
