/*
 * Maps a seek bar's progress directly onto the image alpha of whichever image the editor activity
 * has selected; the touch start and stop callbacks do nothing.
 */
package app.editor.listeners;

import android.widget.ImageView;
import android.widget.SeekBar;

import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

public class ImageAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EditPhotoActivity activity;

    public ImageAlphaSeekListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ImageView view = activity.selectedImageView;
        // The activity may have no selected image yet, in which case the progress change is
        // dropped.
        if (view != null) {
            // setImageAlpha expects 0 (transparent) to 255 (opaque), so the seek bar's range
            // decides how much of that span can be reached.
            view.setImageAlpha(progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
