/*
 * Shows selectable transfer items, each as a circular image with a title, and highlights the row
 * at selectedPosition. A tap goes from the callback, cast to TransferSelectListener, through its
 * fragment to the fragment's listener, which is the MovieActivity. The activity records the item's
 * transferType and applies it to its photo source. The tapped row then becomes selected and every
 * row is rebound, so the highlight moves.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.movie.TransferFragment;
import app.movie.TransferSelectListener;
import model.TransferItem;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

public class TransferAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 1, so the second item is highlighted before any tap. With a single item, none is
     * highlighted.
     */
    public int selectedPosition = 1;
    public ArrayList<TransferItem> items;
    public Context context;
    public TransferCallback callback;

    /**
     * Has no methods. The click handler casts the stored callback to TransferSelectListener, so
     * any other implementation throws ClassCastException on the first tap.
     */
    public interface TransferCallback {
    }

    public class TransferViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView image;
        public TextView title;

        public class ItemClickListener implements View.OnClickListener {
            public ItemClickListener() {
            }

            @Override
            public void onClick(View view) {
                // Taps with no position (before the list is laid out again) or at or past the end of
                // items are ignored.
                if (getAdapterPosition() >= 0 && getAdapterPosition() < TransferAdapter.this.items.size()) {
                    // The position is read again on each call, and the same value is used for the
                    // item lookup and the new selection.
                    TransferCallback transferCallback = outerAdapter().callback;
                    TransferItem transferItem = outerAdapter().items.get(getAdapterPosition());
                    TransferSelectListener listener = (TransferSelectListener) transferCallback;
                    TransferFragment fragment = listener.fragment;
                    TransferFragment.TransferListener fragmentCallback = fragment.listener;
                    if (fragmentCallback != null) {
                        // the fragment's callback is the hosting movie activity
                        MovieActivity activity = (MovieActivity) fragmentCallback;
                        // The chained assignment stores the type on the activity and in the local
                        // variable, which is then passed to applyTransfer.
                        int type = activity.selectedTransfer = transferItem.transferType;
                        activity.applyTransfer(activity.movieConfig.photoSource, type);
                    } else {
                        // The selection below still moves even though nothing was applied.
                        Toast.makeText(fragment.getActivity(), listener.fragment.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    }
                    outerAdapter().selectedPosition = getAdapterPosition();
                    // A full rebind is needed because both the previously selected row and the new
                    // one change appearance.
                    TransferAdapter.this.notifyDataSetChanged();
                }
            }
        }

        /**
         * Returns the enclosing adapter, the same object as TransferAdapter.this.
         */
        final TransferAdapter outerAdapter() {
            return TransferAdapter.this;
        }

        public TransferViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.transfer_img);
            this.title = view.findViewById(R.id.transfer_txt);
            view.setOnClickListener(new ItemClickListener());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TransferViewHolder transferViewHolder = (TransferViewHolder) viewHolder;
        // The selected row gets a 4-pixel border and the selected colour on its border and title.
        // The others get a 2-pixel black border and white title text. Both branches set every
        // property, so a recycled view never keeps the other state.
        if (this.selectedPosition == position) {
            transferViewHolder.image.setImageResource(this.items.get(position).image);
            transferViewHolder.image.setBorderWidth(4);
            transferViewHolder.image.setBorderColor(this.context.getResources().getColor(R.color.selected_border));
            transferViewHolder.title.setText(this.items.get(position).title);
            transferViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.selected_border));
            return;
        }
        transferViewHolder.image.setImageResource(this.items.get(position).image);
        transferViewHolder.image.setBorderWidth(2);
        transferViewHolder.image.setBorderColor(this.context.getResources().getColor(android.R.color.black));
        transferViewHolder.title.setText(this.items.get(position).title);
        transferViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflation uses the parent's context rather than the context passed to the constructor,
        // which is used only for colours.
        return new TransferViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transfer, viewGroup, false));
    }

    public TransferAdapter(ArrayList<TransferItem> items, Context context, TransferCallback transferCallback) {
        this.items = items;
        this.context = context;
        this.callback = transferCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
