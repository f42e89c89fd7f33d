/*
 * Builds the music screen: a horizontal list of built-in tracks fed to a MusicAdapter, plus a
 * button for the user's own music. Clicks on adapter items go through a MusicSelectListener that
 * holds this fragment. The button works on the hosting MovieActivity, which must be the listener:
 * it shows that activity's song editing layout, rewinds its renderer and clears the list's
 * selection.
 */
package app.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.MusicTrack;
import movie.AudioProcessor;
import ui.adapters.MusicAdapter;

import java.util.ArrayList;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

public class MusicFragment extends Fragment {

    public MusicListener listener;

    public RecyclerView musicList;
    public CardView myMusicButton;
    public MusicAdapter adapter;
    public ImageView uncheckedIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_music, container, false);

        myMusicButton = root.findViewById(R.id.btnMyMusic);
        uncheckedIcon = root.findViewById(R.id.imgUnChecked);
        musicList = root.findViewById(R.id.recyclerMusic);
        musicList.setHasFixedSize(true);
        // Horizontal and not reversed, so the tracks scroll left to right in the order they are
        // added below.
        musicList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Eleven fixed entries, each an image resource and a display title; titles repeat, so a
        // title alone does not identify an entry.
        var musicItems = new ArrayList<MusicTrack>();
        musicItems.add(new MusicTrack(R.drawable.happy1, "Birthday"));
        musicItems.add(new MusicTrack(R.drawable.happy2, "Birthday"));
        musicItems.add(new MusicTrack(R.drawable.happy3, "Birthday"));
        musicItems.add(new MusicTrack(R.drawable.love1, "Love"));
        musicItems.add(new MusicTrack(R.drawable.love2, "Romantic"));
        musicItems.add(new MusicTrack(R.drawable.love3, "Love"));
        musicItems.add(new MusicTrack(R.drawable.love4, "Love"));
        musicItems.add(new MusicTrack(R.drawable.love5, "Love"));
        musicItems.add(new MusicTrack(R.drawable.love, "LOVE"));
        musicItems.add(new MusicTrack(R.drawable.summer, "Summer"));
        musicItems.add(new MusicTrack(R.drawable.travel, "Trawel"));

        // The adapter and its listener are created on every view creation, replacing the ones from
        // any earlier view.
        adapter = new MusicAdapter(musicItems, getActivity(), new MusicSelectListener(this));
        musicList.setAdapter(adapter);

        myMusicButton.setOnClickListener(view -> {
            if (listener != null) {
                // The cast throws ClassCastException if the listener is set but is not a
                // MovieActivity.
                var activity = (MovieActivity) listener;
                activity.editSongLayout.setVisibility(View.VISIBLE);

                if (activity.editSongLayout.getVisibility() == View.VISIBLE) {
                    var player = activity.movieRenderer;
                    // The player is reset only once it is prepared, and it then restarts from
                    // position 0.
                    if (player.state >= AudioProcessor.STATE_PREPARED) {
                        player.reset();
                        player.setPosition(0);
                    }
                }
                // Clear the selection in the built-in music list
                adapter.selectedPosition = -1;
                // A full data set refresh redraws every row, so the item that was highlighted
                // loses its mark.
                adapter.notifyDataSetChanged();
                // Afterwards the unchecked icon view is given the check shape drawable.
                uncheckedIcon.setImageResource(R.drawable.ic_music_check_shape);
            } else {
                // Without a listener nothing is reset and only a retry message appears.
                Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        });

        return root;
    }

    public interface MusicListener {
    }
}
