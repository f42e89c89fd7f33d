/*
 * Callback that redraws the folder image grid each time the selection changes, so the per-image
 * counts stay current.
 */
package app.gallery.select;

import android.view.View;

import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class SelectionChangeListener implements ItemCallback<Object> {
    public final ImageSelection_1 selection;

    public SelectionChangeListener(ImageSelection_1 selection) {
        this.selection = selection;
    }

    @Override
    public void onItemClick(View v, Object data) {
        selection.imageAdapter.notifyDataSetChanged();
    }
}
