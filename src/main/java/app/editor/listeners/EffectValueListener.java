/*
 * Forwards every color picked in a ColorAdapter palette to EffectApplier, which applies it to the
 * activity's selected image using the activity's current effect source bitmap, the same route the
 * dialog picker uses.
 */
package app.editor.listeners;

import palette.ColorAdapter;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import utils.EffectApplier;

public class EffectValueListener implements ColorAdapter.ColorPickListener {

    public final EditPhotoActivity activity;

    public EffectValueListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int value) {
        EffectApplier.applyColor(this.activity.effectSource, this.activity.selectedImageView, value);
    }
}
