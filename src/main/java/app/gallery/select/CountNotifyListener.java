/*
 * Refreshes the selection count after a change: it writes "(n)" into the counter text and the next
 * label followed by "(n)" onto the next button, using the shared selection size, then redraws the
 * folder image grid.
 */
package app.gallery.select;

import android.view.View;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class CountNotifyListener implements ItemCallback<Object> {
    public final ImageSelection_1 selection;

    public CountNotifyListener(ImageSelection_1 selection) {
        this.selection = selection;
    }

    @Override
    public void onItemClick(View v, Object data) {
        String countNumber = String.valueOf(selection.app.selectedItems.size());
        selection.countText.setText("("+countNumber+")");
        StringBuilder nextButtonAppend = new StringBuilder()
            .append(selection.getResources().getString(R.string.next))
                .append("(");
        // Read again on the same click, so for 4 picks both texts end with "(4)".
        countNumber =  String.valueOf(selection.app.selectedItems.size());
        selection.nextButton.setText(nextButtonAppend.append(countNumber).append(")").toString());
        selection.imageAdapter.notifyDataSetChanged();
    }
}
