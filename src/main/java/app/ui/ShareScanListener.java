/*
 * Works like ScanListener but sends the scanned video straight to the app named by packageName,
 * with no chooser.
 */
package app.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import ps.photo.videomaker.music.activities.FinalActivity;

/** Once the saved video is scanned, sends it to one app. */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final FinalActivity activity;
    public final String packageName;

    public ShareScanListener(FinalActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = ScanListener.shareIntent(activity, path);
        intent.setPackage(packageName);
        // If that app is missing or cannot take the intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
