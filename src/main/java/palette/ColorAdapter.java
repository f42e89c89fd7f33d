/*
 * Feeds a RecyclerView one square swatch per entry of the fixed COLORS table and reports taps
 * through ColorPickListener. onCreateViewHolder builds each swatch view in code with no layout
 * file. onBindViewHolder gives the swatch a ColorPickerDelegate painted with the entry's colour
 * and a light grey checked colour. The context and listener are fixed at construction and shared
 * by every row.
 */
package palette;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import roundview.ColorPickerDelegate;

/** A row of palette colours; a tap hands that colour to the listener. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    /** Hears the picked colour. */
    public interface ColorPickListener {
        void onColorChanged(int color);
    }

    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.rgb(156, 39, 176), Color.MAGENTA, Color.GRAY, Color.rgb(121, 85, 72)};
    public final Context context;
    public final ColorPickListener listener;

    public ColorAdapter(Context context, ColorPickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is 40 dp in pixels, so at density 2 the swatch is 80 px square with a 10 px margin
        // (size / 8) on each side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // A fresh delegate is built on every bind and refreshed, so a recycled view takes this
        // position's colour instead of its old one.
        ColorPickerDelegate delegate = new ColorPickerDelegate(holder.itemView);
        delegate.selectedColor = COLORS[position];
        delegate.checkedColor = Color.LTGRAY;
        delegate.refresh();
        // The position is read when the tap happens, not captured at bind time, so the colour
        // matches the row even after the view is rebound.
        holder.itemView.setOnClickListener(v -> listener.onColorChanged(COLORS[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
