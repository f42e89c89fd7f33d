package colordialog;

import android.content.DialogInterface;

/** Stand-in for the colour-picker library's OK listener: hands the chosen colour on. */
public class ColorConfirmListener implements DialogInterface.OnClickListener {
    public final AlertDialogBuilder builder;
    public final ColorSelectCallback callback;

    public ColorConfirmListener(AlertDialogBuilder builder, ColorSelectCallback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onColorSelected(dialog, builder.colorView.selectedColor, builder.colorView.colors());
    }
}
