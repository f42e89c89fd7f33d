package colordialog;

import android.content.DialogInterface;

/** Stand-in for the colour-picker library's callback: the chosen colour and all offered. */
public interface ColorSelectCallback {
    void onColorSelected(DialogInterface dialog, int color, Integer[] colors);
}
