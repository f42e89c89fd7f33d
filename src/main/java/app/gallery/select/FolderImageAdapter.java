/*
 * Shows the images of the folder named by the application's current bucket id as a grid. Each cell
 * loads its picture with Glide and shows how many times that image has been picked. A tap adds the
 * image to the shared selection list, raises its count, redraws that cell and then notifies the
 * optional item callback. The item count and the binding both look up the bucket on every call, so
 * changing the current bucket and calling notifyDataSetChanged switches folders.
 */
package app.gallery.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import ps.photo.videomaker.music.MyApplication;
import ps.photo.videomaker.music.R;

public class FolderImageAdapter extends RecyclerView.Adapter {
    public MyApplication app = MyApplication.instance;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    /**
     * Optional listener, told after each accepted pick; when it is null, picks still happen but
     * nothing else is notified.
     */
    public ItemCallback<Object> itemCallback;

    /**
     * Creates the adapter for the images of the current folder
     * @param context
     *      the context type
     */
    public FolderImageAdapter(Context context ) {
        inflater = LayoutInflater.from(context);
        requestManager = Glide.with(context);
    }

    @Override
    public int getItemCount( ) {
        // Looked up on every call, so the count follows whichever bucket is current at that
        // moment.
        return app.getBucketImages(app.currentBucketId).size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.items_by_folder, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        ImageViewHolder holder = (ImageViewHolder) h;

        String id = app.currentBucketId;
        ImageData data = app.getBucketImages(id).get(i);

        holder.countView.setSelected(true);
        // A count of 0 shows nothing; any other count is zero-padded to two digits, so 3 shows
        // "03" and 12 shows "12".
        holder.countView.setText(data.imageCount == 0 ? "" : String.format("%02d", data.imageCount));

        requestManager.load(data.imagePath).into(holder.imageView);
        // Picked cells get a translucent black background behind the count; unpicked cells get a
        // fully transparent one.
        holder.countView.setBackgroundColor(data.imageCount != 0 ? 0x50000000 : 0 );
        holder.clickableView.setOnClickListener(new ImageClickListener(holder, data, i) );

    }

    public class ImageClickListener implements View.OnClickListener {
        public final ImageViewHolder viewHolder;
        public final ImageData data;
        public final int position;

        public ImageClickListener(ImageViewHolder holder, ImageData data, int position) {
            this.viewHolder = holder;
            this.data = data;
            this.position = position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            Drawable dr = viewHolder.imageView.getDrawable();

            // A view with no drawable has no loaded picture, so the pick is refused with a long
            // toast and the selection stays unchanged.
            if (dr == null){
                Toast.makeText(app, "Image currpted or not support." , Toast.LENGTH_LONG).show();
                return;
            }

            // The same image may be added several times; each add raises its count, so the cell
            // shows how many copies are in the selection.
            app.selectedItems.add(data);
            data.imageCount++;

            // Redraws only this cell, using the position captured when it was bound.
            notifyItemChanged(position);

            if (itemCallback != null) {
                itemCallback.onItemClick(v, data);
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView ;
        public TextView countView;
        public View itemView;
        public View clickableView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imageView = itemView.findViewById(R.id.imageView1);
            this.countView = itemView.findViewById(R.id.textView1);
            this.clickableView = itemView.findViewById(R.id.clickableView);
        }
    }



}
