/*
 * Offers five aspect ratio buttons, each tied to one border frame, and shows only the border of
 * the last button pressed. onCreateView must run first, since it looks up the frames that
 * selectBorder reads.
 */
package app.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ps.photo.videomaker.music.R;

public class RatioFragment extends Fragment implements View.OnClickListener {

    public FrameLayout border1;
    public FrameLayout border2;
    public FrameLayout border3;
    public FrameLayout border4;
    public FrameLayout border5;

    public RatioListener listener;

    /**
     * Shows the frame at index and hides the other four; an index outside 0 to 4 hides all five. A
     * null frame field throws NullPointerException.
     */
    public final void selectBorder(int index) {
        var borders = new FrameLayout[]{border1, border2, border3, border4, border5};

        for (int i = 0; i < 5; i++) {
            var view = borders[i];
            if (i == index) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            int id = view.getId();

            // btn_square shows border_1, btn916 border_2, btn169 border_3, btn34 border_4 and
            // btn43 border_5; any other clicked id changes nothing.
            if (id == R.id.btn_square) {
                selectBorder(0);
            } else if (id == R.id.btn169) {
                selectBorder(2);
            } else if (id == R.id.btn34) {
                selectBorder(3);
            } else if (id == R.id.btn43) {
                selectBorder(4);
            } else if (id == R.id.btn916) {
                selectBorder(1);
            }

        } else {
            // With no listener the highlighted border stays as it was and a retry message is
            // shown.
            Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_ratio, container, false);

        root.findViewById(R.id.btn_square).setOnClickListener(this);
        root.findViewById(R.id.btn34).setOnClickListener(this);
        root.findViewById(R.id.btn43).setOnClickListener(this);
        root.findViewById(R.id.btn169).setOnClickListener(this);
        root.findViewById(R.id.btn916).setOnClickListener(this);

        border1 = root.findViewById(R.id.border_1);
        border2 = root.findViewById(R.id.border_2);
        border3 = root.findViewById(R.id.border_3);
        border4 = root.findViewById(R.id.border_4);
        border5 = root.findViewById(R.id.border_5);

        // Runs after the frames are assigned, so the square button's border starts highlighted.
        selectBorder(0);

        return root;
    }

    public interface RatioListener {
    }
}
