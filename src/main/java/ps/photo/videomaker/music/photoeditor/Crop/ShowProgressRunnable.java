/*
 * Shows the crop activity's progress dialog when run, reaching the activity through the callback
 * that posted it, and skips a dialog not yet created.
 */
package ps.photo.videomaker.music.photoeditor.Crop;

import android.app.ProgressDialog;

public class ShowProgressRunnable implements Runnable {
    public final CropActivity.NoOpErrorCallback owner;

    public ShowProgressRunnable(CropActivity.NoOpErrorCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        ProgressDialog progressDialog = owner.getActivity().progressDialog;
        if (progressDialog != null) progressDialog.show();
    }
}
