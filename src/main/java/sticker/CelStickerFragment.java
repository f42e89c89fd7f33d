/*
 * Presents a fixed list of sticker drawables as a horizontal row and routes the selected drawable
 * id to StickerPagerAdapter.addSticker. onCreateView creates the StickerAdapter with this fragment
 * as its click callback. onStickerSelected needs the listener field to have been set by the
 * pager's constructor; without it, taps are ignored.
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

public class CelStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    /**
     * Assigned by StickerPagerAdapter, and cast back to that type in onStickerSelected.
     */
    public StickerListener listener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Items appear in the order added here, left to right.
        ArrayList<StickerItem> stickers = new ArrayList<>();
        stickers.add(new StickerItem(R.drawable.cel_1));
        stickers.add(new StickerItem(R.drawable.cel_2));
        stickers.add(new StickerItem(R.drawable.cel_3));
        stickers.add(new StickerItem(R.drawable.cel_4));
        stickers.add(new StickerItem(R.drawable.cel_5));
        stickers.add(new StickerItem(R.drawable.cel_6));
        stickers.add(new StickerItem(R.drawable.cel_7));
        stickers.add(new StickerItem(R.drawable.cel_8));
        stickers.add(new StickerItem(R.drawable.cel_9));
        stickers.add(new StickerItem(R.drawable.cel_10));
        stickers.add(new StickerItem(R.drawable.cel_11));
        stickers.add(new StickerItem(R.drawable.cel_12));
        stickers.add(new StickerItem(R.drawable.cel_13));
        stickers.add(new StickerItem(R.drawable.cel_14));
        stickers.add(new StickerItem(R.drawable.cel_15));
        stickers.add(new StickerItem(R.drawable.cel_16));
        stickers.add(new StickerItem(R.drawable.cel_17));
        stickers.add(new StickerItem(R.drawable.cel_18));
        stickers.add(new StickerItem(R.drawable.cel_19));
        stickers.add(new StickerItem(R.drawable.cel_120));
        // The adapter holds this list by reference and calls onStickerSelected with the tapped
        // item's resource id.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    @Override
    public void onStickerSelected(int sticker) {
        // The null check leaves taps harmless when no pager adapter is attached.
        if (listener != null) {
            ((StickerPagerAdapter) listener).addSticker(sticker);
        }
    }

    public CelStickerFragment() {
    }

}
