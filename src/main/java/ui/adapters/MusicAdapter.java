/*
 * Binds MusicTrack entries to cards and keeps one card marked as selected. A tap records the
 * card's position and tells the hosting MovieActivity to switch to that audio track. It then
 * restarts rendering with the current photo source and render mode, and rebinds every card so the
 * selection mark moves. The context must be that MovieActivity, since clicks cast it.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.MusicTrack;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

/** The music tab's cards: a tap picks that bundled track and restarts the preview with it. */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.CardHolder> {
    /** Hears the picks; MusicSelectListener leads to the music tab. */
    public interface MusicItemListener {
    }

    public final ArrayList<MusicTrack> tracks;
    public final Context context;
    public final MusicItemListener listener;
    /**
     * Card 0 shows as selected until the first tap.
     */
    public int selectedPosition = 0;

    public MusicAdapter(ArrayList<MusicTrack> tracks, Context context, MusicItemListener listener) {
        this.tracks = tracks;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.image.setImageResource(tracks.get(position).image);
        holder.title.setText(tracks.get(position).title);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bound position, which
            // can be out of date after items shift.
            selectedPosition = holder.getAdapterPosition();
            MovieActivity activity = (MovieActivity) context;
            activity.selectAudioTrack(selectedPosition);
            // This runs after selectAudioTrack, so the restart happens with the track already
            // switched.
            activity.startMovieRender(activity.movieConfig.photoSource, activity.renderMode);
            // A full rebind clears the old card's selected state and sets the new one's.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public CardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgMusic);
            title = itemView.findViewById(R.id.txtMusic);
        }
    }
}
