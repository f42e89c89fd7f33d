/*
 * Click listener that dismisses the one dialog handed to its constructor, so any view it is set on
 * acts as a close button.
 */
package ps.photo.videomaker.music.activities;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(MainActivity.VersionCheckTask versionCheckTask, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
