/*
 * Forwards a click on its view to the selection screen's back handling, so the button acts like
 * the system back key.
 */
package app.gallery.select;

import android.view.View;

import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class BackClickListener implements View.OnClickListener {
    public final ImageSelection_1 selection;

    public BackClickListener(ImageSelection_1 selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
       selection.onBackPressed();
    }
}
