package ps.photo.videomaker.music.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this package's details page through the market: scheme, using the context held by the
 * task; with no store app to handle it, the web listing opens instead.
 */
public class MarketClickListener implements View.OnClickListener {
    public final MainActivity.VersionCheckTask task;

    public MarketClickListener(MainActivity.VersionCheckTask versionCheckTask) {
        this.task = versionCheckTask;
    }

    @Override
    public void onClick(View view) {
        try {
            task.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.context.getPackageName())));
        } catch (ActivityNotFoundException unused) {
            task.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + task.context.getPackageName())));
        }
    }
}
