/*
 * Binds a list of StickerItem drawable ids to item_sticker rows. Each id is loaded into the row's
 * ImageView with Glide, and the id of a tapped row is reported to an OnStickerClickListener. The
 * click handler is attached once per view holder, and it looks up the item by the holder's current
 * adapter position at tap time.
 */
package sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.StickerItem;
import ps.photo.videomaker.music.R;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnStickerClickListener listener;
    /**
     * The constructor stores the caller's list reference, so getItemCount and binding read that
     * same list.
     */
    public ArrayList<StickerItem> stickers;

    public interface OnStickerClickListener {
        void onStickerSelected(int sticker);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imgSticker);
            // One click listener per holder serves every item that holder is later bound to,
            // because the position is read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    StickerAdapter adapter = StickerAdapter.this;
                    // The list index is the adapter position, so the reported id is the resId of
                    // the item currently shown in this row.
                    adapter.listener.onStickerSelected((adapter.stickers.get(getAdapterPosition())).resId);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        // Glide loads the drawable resource id into the row's image. The adapter's stored context
        // decides the request's lifecycle.
        Glide.with(this.context).load((stickers.get(position)).resId).into(stickerViewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false));
    }

    public StickerAdapter(ArrayList<StickerItem> stickers, Context context, OnStickerClickListener listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }
}
