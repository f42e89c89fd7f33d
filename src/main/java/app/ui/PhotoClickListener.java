/*
 * A PhotoSelectionCallback that keeps a reference to the photo selection activity and declares no
 * methods of its own.
 */
package app.ui;

import app.photo.PhotoSelectionCallback;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;

public class PhotoClickListener implements PhotoSelectionCallback {

    public final SelectedPhotoActivity activity;

    public PhotoClickListener(SelectedPhotoActivity activity) {
        this.activity = activity;
    }

}
