/*
 * Shows the selected photos as Glide-loaded thumbnails and acts as the ItemMover for reordering. A
 * tap stores the tapped index as the screen's selectedIndex and loads that photo into its large
 * photoView. A move reorders the shared list, announces it, and adjusts selectedIndex so it still
 * names the photo being previewed. The list is used as passed, so reordering here reorders the
 * caller's list.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.gallery.select.ImageData;
import app.photo.PhotoSelectionCallback;
import app.recycler.swipe.WrappedAdapter;
import app.ui.PhotoClickListener;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;

/** The strip of selected photos; a tap previews that photo. Ids follow the items as they move. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> implements WrappedAdapter.ItemMover {
    public final ArrayList<ImageData> photos;
    public final SelectedPhotoActivity activity;
    public final PhotoSelectionCallback callback;

    public PhotoAdapter(ArrayList<ImageData> photos, SelectedPhotoActivity activity, PhotoSelectionCallback callback) {
        this.photos = photos;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Glide.with(activity).load(photos.get(position).imagePath).into(holder.thumb);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // Taps reach the screen through the callback (cast to PhotoClickListener), while
            // moveItem uses the activity field.
            SelectedPhotoActivity screen = ((PhotoClickListener) callback).activity;
            screen.selectedIndex = index;
            Glide.with(screen).load(photos.get(index).imagePath).into(screen.photoView);
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the ImageData object itself, not its position, so it stays with a
        // photo after moveItem.
        return System.identityHashCode(photos.get(position));
    }

    @Override
    public void moveItem(int from, int to) {
        // The item is removed and then added at to; with [A,B,C,D], moving 0 to 3 gives [B,C,D,A].
        photos.add(to, photos.remove(from));
        notifyItemMoved(from, to);
        // The previewed photo stays selected where it goes; the ones passed over shift by one.
        int shown = activity.selectedIndex;
        // Example: if index 2 (C) is previewed, moving 0 to 3 makes it 1, and moving 3 to 1
        // instead makes it 3.
        activity.selectedIndex = shown == from ? to : shown + (from < shown && shown <= to ? -1 : to <= shown && shown < from ? 1 : 0);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgPhoto);
        }
    }
}
