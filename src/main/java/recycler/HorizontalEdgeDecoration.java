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
        boolean more = false;
        if (firstEdge != null && !firstEdge.isFinished()) {
            int save = c.save();
            c.rotate(270);
            c.translate(-height, 0);
            firstEdge.setSize(height, width);
            more = firstEdge.draw(c);
            c.restoreToCount(save);
        }
        if (secondEdge != null && !secondEdge.isFinished()) {
            int save = c.save();
            c.rotate(90);
            c.translate(0, -width);
            secondEdge.setSize(height, width);
            more |= secondEdge.draw(c);
            c.restoreToCount(save);
        }
        if (more) {
            parent.postInvalidateOnAnimation();
        }
    }
}
