package ps.photo.videomaker.music.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this package's details page through the market: scheme, using the context held by the
 * task.
 */
public class MarketClickListener implements View.OnClickListener {
    public final MainActivity.VersionCheckTask task;

    public MarketClickListener(MainActivity.VersionCheckTask versionCheckTask) {
        this.task = versionCheckTask;
    }

    @Override
    public void onClick(View view) {
        task.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + task.context.getPackageName())));
    }
}
