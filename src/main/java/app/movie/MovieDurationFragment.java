/*
 * Shows a radio group of durations and reports the picked one to the hosting MovieActivity through
 * setDuration.
 */
package app.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

public class MovieDurationFragment extends Fragment {

    public DurationListener durationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_duration, container, false);

        RadioGroup radioGroupDuration = root.findViewById(R.id.rdgDuration);
        // The listener must be a MovieActivity, since each case casts it; any other
        // DurationListener implementation would throw ClassCastException when a button is checked.
        radioGroupDuration.setOnCheckedChangeListener((group, checkedId) -> {
            if (durationListener != null) {
                switch (checkedId) {
                    // Checked ids map rd10 to 1000, rd15 to 2000, rd20 to 3000 and rd25 to 5000;
                    // any other id does nothing.
                    case R.id.rd10 -> ((MovieActivity) durationListener).setDuration(1000);
                    case R.id.rd15 -> ((MovieActivity) durationListener).setDuration(2000);
                    case R.id.rd20 -> ((MovieActivity) durationListener).setDuration(3000);
                    case R.id.rd25 -> ((MovieActivity) durationListener).setDuration(5000);
                }
            } else {
                // With no listener set, the choice is dropped and only a retry message is shown.
                Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        });

        return root;
    }

    public interface DurationListener {
    }
}
