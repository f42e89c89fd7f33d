/*
 * Holds a RecyclerView and one of its view holders for subclasses; it overrides no callback, so it
 * draws nothing and adds no item offsets.
 */
package app.recycler.swipe;

import androidx.recyclerview.widget.RecyclerView;

/** A decoration tied to one RecyclerView and the holder it follows. */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder holder;

    public BaseItemDecoration(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        this.recyclerView = recyclerView;
        this.holder = holder;
    }
}
