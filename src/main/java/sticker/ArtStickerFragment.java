/*
 * Shows a single horizontally scrolling row of fixed drawable stickers and passes the tapped
 * sticker's drawable id to the pager adapter that created this fragment. onCreateView fills a
 * StickerAdapter whose click callback is this fragment, and onStickerSelected hands the id on to
 * StickerPagerAdapter.addSticker. The listener field must be assigned before any tap arrives;
 * StickerPagerAdapter's constructor does this right after creating the fragment.
 */
package sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.StickerListener;
import model.StickerItem;
import ps.photo.videomaker.music.R;

public class ArtStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    /**
     * onStickerSelected casts this to StickerPagerAdapter, so the value assigned here must be that
     * class, as the pager's constructor ensures.
     */
    public StickerListener listener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        // A horizontal, non-reversed LinearLayoutManager lays the stickers out left to right in
        // one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Display order follows insertion order: the first drawable added is shown at position 0.
        ArrayList<StickerItem> stickers = new ArrayList<>();
        stickers.add(new StickerItem(R.drawable.a01));
        stickers.add(new StickerItem(R.drawable.a02));
        stickers.add(new StickerItem(R.drawable.a03));
        stickers.add(new StickerItem(R.drawable.a04));
        stickers.add(new StickerItem(R.drawable.a05));
        stickers.add(new StickerItem(R.drawable.a06));
        stickers.add(new StickerItem(R.drawable.a07));
        stickers.add(new StickerItem(R.drawable.a09));
        stickers.add(new StickerItem(R.drawable.a10));
        stickers.add(new StickerItem(R.drawable.a11));
        stickers.add(new StickerItem(R.drawable.a12));
        stickers.add(new StickerItem(R.drawable.a13));
        stickers.add(new StickerItem(R.drawable.a14));
        stickers.add(new StickerItem(R.drawable.a15));
        stickers.add(new StickerItem(R.drawable.a16));
        stickers.add(new StickerItem(R.drawable.a17));
        stickers.add(new StickerItem(R.drawable.a18));
        stickers.add(new StickerItem(R.drawable.a19));
        stickers.add(new StickerItem(R.drawable.a20));
        stickers.add(new StickerItem(R.drawable.a21));
        stickers.add(new StickerItem(R.drawable.a22));
        stickers.add(new StickerItem(R.drawable.a23));
        stickers.add(new StickerItem(R.drawable.a24));
        stickers.add(new StickerItem(R.drawable.a25));
        stickers.add(new StickerItem(R.drawable.a26));
        stickers.add(new StickerItem(R.drawable.a27));
        stickers.add(new StickerItem(R.drawable.a28));
        stickers.add(new StickerItem(R.drawable.a29));
        stickers.add(new StickerItem(R.drawable.a30));
        // The adapter keeps this list and reports each tap back through this fragment's
        // onStickerSelected.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    @Override
    public void onStickerSelected(int sticker) {
        // If no listener has been assigned, the tap is ignored and nothing is added to the photo.
        if (this.listener != null) {
            ((StickerPagerAdapter) this.listener).addSticker(sticker);
        }
    }

    public ArtStickerFragment() {
    }
}
