/*
 * Lists one set of sticker drawables in a horizontal RecyclerView and passes the tapped drawable
 * id to StickerPagerAdapter.addSticker through the listener field. The adapter is built in
 * onCreateView with this fragment as its click callback. The listener field has to be set before
 * taps arrive, which the pager's constructor does.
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

public class BirthdayStickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    /**
     * The pager adapter assigns itself here. The cast in onStickerSelected requires this to be a
     * StickerPagerAdapter.
     */
    public StickerListener listener;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerSticker);
        // Horizontal orientation keeps the picker to a single row that scrolls sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<StickerItem> stickers = new ArrayList<>();
        stickers.add(new StickerItem(R.drawable.birthday_1));
        stickers.add(new StickerItem(R.drawable.birthday_2));
        stickers.add(new StickerItem(R.drawable.birthday_3));
        stickers.add(new StickerItem(R.drawable.birthday_5));
        stickers.add(new StickerItem(R.drawable.birthday_6));
        stickers.add(new StickerItem(R.drawable.birthday_7));
        stickers.add(new StickerItem(R.drawable.birthday_8));
        stickers.add(new StickerItem(R.drawable.birthday_9));
        stickers.add(new StickerItem(R.drawable.birthday_10));
        stickers.add(new StickerItem(R.drawable.birthday_11));
        stickers.add(new StickerItem(R.drawable.birthday_12));
        stickers.add(new StickerItem(R.drawable.birthday_13));
        stickers.add(new StickerItem(R.drawable.birthday_15));
        stickers.add(new StickerItem(R.drawable.birthday_16));
        stickers.add(new StickerItem(R.drawable.birthday_17));
        stickers.add(new StickerItem(R.drawable.birthday_18));
        stickers.add(new StickerItem(R.drawable.birthday_19));
        stickers.add(new StickerItem(R.drawable.birthday_20));
        // Taps on any item come back to onStickerSelected below with that item's resource id.
        recyclerView.setAdapter(new StickerAdapter(stickers, getActivity(), this));
        return view;
    }

    @Override
    public void onStickerSelected(int sticker) {
        // When the field is still null, the selection is dropped silently.
        if (listener != null) {
            ((StickerPagerAdapter) listener).addSticker(sticker);
        }
    }

    public BirthdayStickerFragment() {
    }
}
