/*
 * Refreshes the counter text and the next button label from the shared selection size, then
 * redraws the selected-images strip; the view and data arguments are not used, so the clear
 * listener passes null for both.
 */
package app.gallery.select;

import android.view.View;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class CountUpdateListener implements ItemCallback<Object> {
    public final ImageSelection_1 selection;

    public CountUpdateListener(ImageSelection_1 selection) {
        this.selection = selection;
    }

    @Override
    public void onItemClick(View v, Object data) {
        String count = String.valueOf(selection.app.selectedItems.size());
        selection.countText.setText("("+count+")");

        StringBuilder append = new StringBuilder().append(selection.getResources().getString(R.string.next)).append("(");
        count = String.valueOf(selection.app.selectedItems.size());

        // With three images selected, the button reads the next label followed by "(3)".
        selection.nextButton.setText(append.append(count).append(")").toString());

        selection.selectedAdapter.notifyDataSetChanged();
    }
}
