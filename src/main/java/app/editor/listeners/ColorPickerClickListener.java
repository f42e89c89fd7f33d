/*
 * Opens a color picker dialog on click and, when the user confirms with OK, applies the chosen
 * color to the editor activity's selected image through EffectApplier. The picker's title, mode
 * and density are set on the builder before create() builds the dialog. OK is wired to a
 * ColorConfirmListener wrapping the color callback, and Cancel is given a listener that does
 * nothing itself.
 */
package app.editor.listeners;

import android.content.DialogInterface;
import android.view.View;

import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import utils.EffectApplier;
import colordialog.AlertDialogBuilder;
import colordialog.ColorConfirmListener;
import colordialog.ColorSelectCallback;

public class ColorPickerClickListener implements View.OnClickListener {

    public final EditPhotoActivity activity;

    public ColorPickerClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        builder.dialogBuilder.setTitle("Select color");
        builder.setColorMode(1);
        builder.colorView.setDensity(12);
        ColorSelectCallback callback = new ColorSelectCallback() {
            @Override
            public void onColorSelected(DialogInterface dialogInterface, int i, Integer[] numArr) {
                // Only the int color i is used: it is applied to the activity's current effect
                // source and selected image, and the Integer array is ignored.
                EffectApplier.applyColor(activity.effectSource, activity.selectedImageView, i);
            }
        };
        builder.dialogBuilder.setPositiveButton("OK", new ColorConfirmListener(builder, callback));
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.dialogBuilder.setNegativeButton("Cancel", cancelListener);
        // create() must come after every builder setting; anything changed on the builder
        // afterwards would not reach the dialog that is shown.
        builder.create().show();
    }
}
