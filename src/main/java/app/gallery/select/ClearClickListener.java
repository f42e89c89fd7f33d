/*
 * Empties the shared selection when clicked, then updates the counter and next button through the
 * count-update listener and redraws both adapters.
 */
package app.gallery.select;

import android.view.View;

import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class ClearClickListener implements View.OnClickListener {
    public final ImageSelection_1 selection;

    public ClearClickListener(ImageSelection_1 selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        int i = selection.app.selectedItems.size();
        // Removes from the last index down to zero, so each removal leaves the lower indexes still
        // valid.
        while (--i >= 0) {
            selection.app.removeSelected(i) ;
        }
        selection.countText.setText("(0)");
        new CountUpdateListener(selection).onItemClick(null, null);

        selection.selectedAdapter.notifyDataSetChanged();
        selection.imageAdapter.notifyDataSetChanged();
    }
}
