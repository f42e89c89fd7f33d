/*
 * After the media scanner finishes with a saved video, opens a system chooser titled with the
 * app_name_string resource that offers to send the file. shareIntent builds the send intent, and
 * ShareScanListener reuses it.
 */
package app.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.FinalActivity;

/** Once the saved video is scanned, offers it to any app that can receive a video. */
public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final FinalActivity activity;

    public ScanListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.startActivity(Intent.createChooser(shareIntent(activity, path), activity.getString(R.string.app_name_string)));
    }

    /** ACTION_SEND of the video file through the app's FileProvider. */
    public static Intent shareIntent(FinalActivity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // getUriForFile needs a provider with this authority declared and the file inside its
        // configured paths; otherwise it throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "ps.photo.videomaker.music.provider", new File(path)));
        // Lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
