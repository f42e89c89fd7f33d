/*
 * Lists filter names as selectable tabs and applies a tapped one to the renderer by its index in
 * the array. On a tap the listener is the way back to the screen: it is cast to
 * MovieMusicListener, and its target's listener to MovieActivity, whose textureRenderer gets the
 * index. Only one entry is marked selected, starting with the first.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.movie.MovieMusicListener;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

/** The filter tab's list: a tap makes that filter (its index) the renderer's filter. */
public class MusicPickerContract extends RecyclerView.Adapter<MusicPickerContract.FilterHolder> {
    /** Hears the picks; MovieMusicListener leads to the filter tab. */
    public interface MusicPickerListener {
    }

    public final String[] filters;
    public final MusicPickerListener listener;
    public int selectedPosition = 0;

    public MusicPickerContract(String[] filters, MusicPickerListener listener) {
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // The inflated custom_tab root is the text itself, so the item view is cast straight to
        // TextView.
        TextView title = (TextView) holder.itemView;
        title.setText(filters[position]);
        title.setSelected(position == selectedPosition);
        title.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            MovieActivity activity = (MovieActivity) ((MovieMusicListener) listener).target.listener;
            // The filter is identified only by its position; for example, tapping the third name
            // passes 2.
            activity.textureRenderer.setMovieFilter(selectedPosition);
            // Rebinding all items moves the selected mark to the tapped tab.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        public FilterHolder(View itemView) {
            super(itemView);
        }
    }
}
