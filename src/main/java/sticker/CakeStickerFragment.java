/*
 * Fills a sideways-scrolling list with a fixed set of sticker drawables and forwards the one the
 * user taps to StickerPagerAdapter, which places it on the photo. onCreateView wires a
 * StickerAdapter to this fragment as its click callback, and onStickerSelected relays the drawable
 * id onward. The relay only works after the pager's constructor has stored itself in the listener
 * field.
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

public class CakeStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    /**
     * Holds the pager adapter that created this fragment. It is typed as StickerListener but cast
     * to StickerPagerAdapter when a sticker is chosen.
     */
    public StickerListener listener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        // A non-reversed horizontal layout, so the first sticker added appears at the left edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each StickerItem wraps only a drawable resource id. That id is what the adapter loads
        // and what a tap reports.
        ArrayList<StickerItem> stickers = new ArrayList<>();
        stickers.add(new StickerItem(R.drawable.cake01));
        stickers.add(new StickerItem(R.drawable.cake02));
        stickers.add(new StickerItem(R.drawable.cake03));
        stickers.add(new StickerItem(R.drawable.cake04));
        stickers.add(new StickerItem(R.drawable.cake07));
        stickers.add(new StickerItem(R.drawable.cake08));
        stickers.add(new StickerItem(R.drawable.cake09));
        stickers.add(new StickerItem(R.drawable.cake10));
        stickers.add(new StickerItem(R.drawable.cake11));
        stickers.add(new StickerItem(R.drawable.cake12));
        stickers.add(new StickerItem(R.drawable.cake13));
        stickers.add(new StickerItem(R.drawable.cake14));
        stickers.add(new StickerItem(R.drawable.cake15));
        stickers.add(new StickerItem(R.drawable.cake17));
        stickers.add(new StickerItem(R.drawable.cake18));
        stickers.add(new StickerItem(R.drawable.cake20));
        stickers.add(new StickerItem(R.drawable.cake21));
        stickers.add(new StickerItem(R.drawable.cake22));
        stickers.add(new StickerItem(R.drawable.cake23));
        stickers.add(new StickerItem(R.drawable.cake24));
        stickers.add(new StickerItem(R.drawable.cake25));
        stickers.add(new StickerItem(R.drawable.cake27));
        stickers.add(new StickerItem(R.drawable.cake28));
        stickers.add(new StickerItem(R.drawable.cake29));
        stickers.add(new StickerItem(R.drawable.cake30));
        // getActivity() is the context Glide uses inside the adapter to load each drawable.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    @Override
    public void onStickerSelected(int sticker) {
        // With no listener set, for example before the pager assigns one, the tap has no effect.
        if (this.listener != null) {
            ((StickerPagerAdapter) this.listener).addSticker(sticker);
        }
    }

    public CakeStickerFragment() {
    }
}
