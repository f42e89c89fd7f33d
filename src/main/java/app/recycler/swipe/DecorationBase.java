package app.recycler.swipe;

import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Base of the edge-glow decorations: the two edges (start and end) of a RecyclerView. */
public class DecorationBase extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public boolean started;
    public EdgeEffect firstEdge;
    public EdgeEffect secondEdge;

    public DecorationBase(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Edge 0 is the start edge, 1 the end edge. */
    public EdgeEffect createEdge(int which) {
        return new EdgeEffect(recyclerView.getContext());
    }

    public int getSpanSize(int position) {
        return 1;
    }
}
