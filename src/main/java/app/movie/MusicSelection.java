/*
 * A fragment whose whole view is a horizontal list built from the movie_filters string array; the
 * adapter is given a MovieMusicListener that wraps this fragment to receive picks.
 */
package app.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.MusicPickerContract;
import ps.photo.videomaker.music.R;

/** The filter tab: a row of filters; a pick applies that filter to the preview's renderer. */
public class MusicSelection extends Fragment {
    /** The movie screen, which owns the renderer. */
    public interface Listener {
    }

    /**
     * Starts null; nothing in this class assigns it.
     */
    public Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView for this cast; attachToRoot is false because
        // the fragment system attaches the returned view itself.
        RecyclerView filterList = (RecyclerView) inflater.inflate(R.layout.fragment_movie_filter, container, false);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(new MusicPickerContract(getResources().getStringArray(R.array.movie_filters), new MovieMusicListener(this)));
        return filterList;
    }
}
