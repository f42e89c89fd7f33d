/*
 * Shows a three-column grid of the drawable ids passed to of. of stores the ids in the fragment's
 * arguments, which the framework keeps when it recreates the fragment, and onCreateView reads them
 * back. A tap hands the picked id to the host's placePicture and dismisses the dialog. The host is
 * cast to EditPhotoActivity, so the dialog must be shown from that activity.
 */
package ps.photo.videomaker.music.photoeditor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A picker of overlay pictures; the picked one is placed on the photo like a sticker. */
public class OverlayDialog extends DialogFragment {
    public static OverlayDialog of(int... pictures) {
        OverlayDialog dialog = new OverlayDialog();
        Bundle args = new Bundle();
        args.putIntArray("pictures", pictures);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] pictures = requireArguments().getIntArray("pictures");
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each cell is 96 dp square, which is 288 px at density 3.
                int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(pictures[position]);
                // The id is read by adapter position when the tap happens, so it matches the cell
                // even after rebinding, and one tap places one picture before the dialog closes.
                holder.itemView.setOnClickListener(v -> {
                    ((EditPhotoActivity) requireActivity()).placePicture(pictures[holder.getAdapterPosition()]);
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return pictures.length;
            }
        });
        return grid;
    }
}
