/*
 * Full-screen callback for an app-open ad that sets the static AppOpenManager.isShowing flag when
 * the ad appears; on dismissal it clears the manager's appOpenAd, resets the flag and calls
 * loadAd, while a failure to show changes nothing.
 */
package app.ads.ui;

import admob.AdError;
import admob.FullScreenContentCallback;

import ps.photo.videomaker.music.ads.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {

    private final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowing = false;
        manager.loadAd();
    }

}
