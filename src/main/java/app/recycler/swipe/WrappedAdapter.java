/*
 * An adapter that forwards creation, binding, counts, view types and ids to an inner adapter. It
 * relays the inner adapter's change notifications to its own observers, so the RecyclerView stays
 * in step with the inner data. It also exposes moveItem, which the drag helper calls to reorder.
 */
package app.recycler.swipe;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Hands every call to the wrapped adapter; the drag helper moves items through it. */
public class WrappedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** An adapter whose items can be moved. */
    public interface ItemMover {
        void moveItem(int from, int to);
    }

    public final DragSelectTouchHelper helper;
    public final RecyclerView.Adapter<VH> adapter;

    public WrappedAdapter(DragSelectTouchHelper helper, RecyclerView.Adapter<VH> adapter) {
        this.helper = helper;
        this.adapter = adapter;
        // Stable ids make the list match holders by getItemId, so the inner adapter must return a
        // distinct, unchanging id for each item.
        setHasStableIds(true);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // The count is dropped; RecyclerView's notifyItemMoved always reports a single
                // item.
                notifyItemMoved(from, to);
            }
        });
    }

    /**
     * The inner adapter must implement ItemMover, or this cast throws ClassCastException. If it
     * notifies its observers of the move, the list hears of it through onItemRangeMoved.
     */
    public void moveItem(int from, int to) {
        ((ItemMover) adapter).moveItem(from, to);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
}
