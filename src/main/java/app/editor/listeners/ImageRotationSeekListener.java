/*
 * Rotates the activity's current rotatable view, the sticker recorded on selection, to the seek
 * bar's progress in degrees; the touch start and stop callbacks do nothing.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

public class ImageRotationSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EditPhotoActivity activity;

    public ImageRotationSeekListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View view = activity.rotatableView;
        // With no rotatable view recorded, the progress change is ignored.
        if (view != null) {
            // Progress is used as degrees unchanged, so a progress of 90 turns the view a quarter
            // turn clockwise about its pivot.
            view.setRotation((float) progress);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
