/*
 * Shows the shared selection list as a strip of thumbnails, each with a remove button. The item
 * count always equals the selection size. A removal calls the application's removeSelected with
 * the bound position, notifies the optional callback and rebinds every row. While the selection
 * screen is busy, each removal also lowers the application's limit, and the remove buttons are
 * hidden once 3 or fewer images remain.
 */
package app.gallery.select;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import ps.photo.videomaker.music.MyApplication;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class SelectedImageAdapter extends RecyclerView.Adapter {
    public RequestManager requestManager ;
    /**
     * When false, positions at or past the selection size get view type 1, a row that is hidden
     * but keeps its space.
     */
    public boolean showAddItem = false;
    public LayoutInflater inflater;
    public ImageSelection_1 selection ;
    public MyApplication app ;
    public ItemCallback<Object> itemCallback;

    /**
     * Creates the adapter for the selected images
     * @param selection
     *      the ImageSelection type
     */
    public SelectedImageAdapter(ImageSelection_1 selection) {
        this.selection = selection;
        app = MyApplication.instance;
        inflater = LayoutInflater.from(selection);
        requestManager = Glide.with(selection);
    }

    @Override
    public int getItemCount(  ) {
        return app.selectedItems.size();
    }

    @Override
    public int getItemViewType(final int position) {
        super.getItemViewType(position);
        // Type 1 is only for positions at or past the list end while showAddItem is false; every
        // real item gets type 0.
        return !showAddItem && position >= (app.selectedItems.size()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        final View view = this.inflater.inflate(getItemViewType(viewType) == 1 ? R.layout.grid_selected_item: R.layout._birthdaylinear_select_item, parent, false );
        return new SelectedViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int i ) {
        final SelectedViewHolder holder = (SelectedViewHolder) h;

        // Type-1 rows stay in the layout but are made invisible, so they keep their space.
        if (getItemViewType(i) == 1) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // For a position past the list end, an ImageData with an empty path is bound instead of
        // reading out of range.
        ImageData item = app.selectedItems.size() <= i ? new ImageData(101, "") : app.selectedItems.get(i);



        requestManager.load(item.imagePath).into(holder.thumb);

        // Hidden while busy with 3 or fewer picks: busy with 3 left hides it, busy with 4 left
        // shows it.
        if (isRemoveHidden()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        holder.removeButton.setOnClickListener(new RemoveClickListener(item, i) );

    }

    public class RemoveClickListener implements View.OnClickListener {
        public final ImageData image;
        public final int position;

        public RemoveClickListener(final ImageData item, final int i) {
            image = item;
            this.position = i;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            int index = app.selectedItems.indexOf(image);
            if (selection.busy) {
                // While busy, the limit drops to at most position minus 1 and never below 0:
                // removing position 5 with limit 10 sets it to 4, and removing position 0 sets it
                // to 0.
                app.limit = Math.min(app.limit, Math.max(0, this.position - 1));
            }

            // Removes by the position captured when the row was bound; the rebind below gives
            // later rows their new positions.
            app.removeSelected(position);
            if (itemCallback != null) {
                itemCallback.onItemClick(v, image);
            }

            final boolean removeHidden = isRemoveHidden();
            // The full rebind refreshes the positions of later rows and the visibility of every
            // remove button.
            notifyDataSetChanged();
        }
    }

    public boolean isRemoveHidden() {
        return app.selectedItems.size() <= 3 && selection.busy;
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder  {
        public ImageView removeButton;
        public ImageView thumb;
        public View itemView;
        public View clickableView;

        public SelectedViewHolder(View itemView ) {
            super(itemView);
            this.itemView = itemView;
            this.thumb = itemView.findViewById(R.id.ivThumb);
            this.removeButton = itemView.findViewById(R.id.ivRemove);
            this.clickableView = itemView.findViewById(R.id.clickableView);
        }
    }

}
