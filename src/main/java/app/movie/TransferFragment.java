/*
 * Builds a horizontal list of eight transfer choices and hands it to a TransferAdapter, whose
 * selection callback is a TransferSelectListener holding this fragment.
 */
package app.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.TransferItem;
import ui.adapters.TransferAdapter;

import java.util.ArrayList;

import ps.photo.videomaker.music.R;

public class TransferFragment extends Fragment {

    public TransferListener listener;

    public RecyclerView transferList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_transfer, container, false);

        transferList = root.findViewById(R.id.recyclerTransfer);
        transferList.setHasFixedSize(true);
        // Horizontal and not reversed, so entries appear in the order they are added below.
        transferList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Each entry pairs a drawable, a localized label and a number; the numbers run from 1 to
        // 8, each used once, and the list order differs from that numbering, starting with the
        // entry numbered 1 and then 8.
        var transferItems = new ArrayList<TransferItem>();
        transferItems.add(new TransferItem(R.drawable.random_transfer, getString(R.string.str_random), 1));
        transferItems.add(new TransferItem(R.drawable.gradient_transfer, getString(R.string.str_gradient), 8));
        transferItems.add(new TransferItem(R.drawable.window_transfer, getString(R.string.str_window), 5));
        transferItems.add(new TransferItem(R.drawable.tranlastion_transfer, getString(R.string.str_tranlation), 4));
        transferItems.add(new TransferItem(R.drawable.leftright_transfer, getString(R.string.str_leftright), 6));
        transferItems.add(new TransferItem(R.drawable.up_down_transfer, getString(R.string.str_updown), 7));
        transferItems.add(new TransferItem(R.drawable.thaw_transfer, getString(R.string.str_thaw), 2));
        transferItems.add(new TransferItem(R.drawable.scale_transfer, getString(R.string.str_scale), 3));

        // The adapter is kept only by the RecyclerView, not in a field, so a new one is built each
        // time the view is created.
        var adapter = new TransferAdapter(transferItems, getActivity(), new TransferSelectListener(this));
        transferList.setAdapter(adapter);

        return root;
    }

    public interface TransferListener {
    }
}
