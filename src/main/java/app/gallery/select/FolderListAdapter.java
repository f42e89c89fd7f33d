/*
 * Lists the image folders, taken from the application's bucket ids and sorted without regard to
 * case. Each row shows the folder name and a thumbnail of its first image, plus a check box that
 * marks the current folder. Building the adapter makes the first sorted folder current. Tapping a
 * row makes its bucket current, passes that row's first image to the optional callback, and then
 * rebinds every row. The id list is copied once in the constructor, so folders added later appear
 * only in a new adapter.
 */
package app.gallery.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ps.photo.videomaker.music.MyApplication;
import ps.photo.videomaker.music.R;

public class FolderListAdapter extends RecyclerView.Adapter {
    public MyApplication app = MyApplication.instance ;
    public RequestManager requestManager;
    public ArrayList<String> folderNames;
    public LayoutInflater inflater;
    public ItemCallback<Object> itemCallback;


    /**
     * Creates the folder list adapter and selects the first folder
     * @param context
     *      the context
     */
    public FolderListAdapter(Context context) {

        app.getBuckets().keySet().isEmpty();

        // Copies the keys into a list so they can be sorted and read by position.
        folderNames = new ArrayList<String>(app.getBuckets().keySet());
        requestManager = Glide.with(context);

        // Case-insensitive order, e.g. "camera", "Download", "whatsapp", rather than capitalised
        // names first.
        Collections.sort(folderNames, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return (((String) o1).compareToIgnoreCase((String) o2));
            }
        });
        // With no folders, the current bucket id is left as it was.
        if (folderNames.size() > 0) {
            app.currentBucketId = folderNames.get(0);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.items, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        FolderViewHolder holder = (FolderViewHolder) h;

        String bucketId = folderNames.get(i);
        
        ArrayList<ImageData> all = app.getBucketImages(bucketId);
        // Reads element 0, so each listed bucket must hold at least one image or this call throws.
        ImageData first = all.get(0);
        
        holder.textView.setSelected(true);
        holder.textView.setText(first.folderName);

        requestManager.load(first.imagePath).into(holder.imageView);

        // Only the current bucket's box is checked, so a full rebind leaves exactly one box
        // checked.
        holder.checkBox.setChecked(bucketId.equals(app.currentBucketId));
        holder.clickableView.setOnClickListener(new FolderClickListener(bucketId, first) );

        holder.checkBox.isChecked();

    }

    public class FolderClickListener implements View.OnClickListener {
        public final String bucketId;
        public final ImageData first;

        public FolderClickListener(String bucketId, ImageData first) {
            this.bucketId = bucketId;
            this.first = first;
        }

        @Override
        public void onClick(View v) {
            // Set before the callback runs, so the listener already sees the new folder as
            // current.
            app.currentBucketId = bucketId;
            if (itemCallback != null) {
                itemCallback.onItemClick(v, first);
            }
            // A full rebind is needed because both the old row and the new current row must change
            // their check box.
            notifyDataSetChanged();
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView imageView;
        public View itemView;
        public TextView textView;
        public View clickableView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.imageView = itemView.findViewById(R.id.imageView1);
            this.textView = itemView.findViewById(R.id.textView1);
            this.clickableView = itemView.findViewById(R.id.clickableView);
        }
    }
}
