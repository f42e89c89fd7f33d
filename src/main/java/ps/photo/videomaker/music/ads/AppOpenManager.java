/*
 * Registers itself for the application's activity lifecycle and starts loading a portrait app-open
 * ad as soon as it is built. Only onActivityStarted acts. It shows the held ad over the activity
 * being started, unless isShowing is true, and otherwise asks for a load. The ad lives in
 * appOpenAd, which the load callback fills. AppOpenCallback is given this manager to handle the
 * ad's full-screen events.
 */
package ps.photo.videomaker.music.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import admob.AdRequest;
import admob.LoadAdError;
import app.ads.ui.AppOpenCallback;
import appopen.AppOpenAd;
import config.AdConfig;

/** Loads an app-open ad and shows it when an activity of the app comes to the front. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared across instances; nothing in this class sets it, and while it is
     * true no ad is shown.
     */
    public static boolean isShowing = false;
    public AppOpenAd appOpenAd;
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        // Only an empty slot starts a load, so an ad already held is kept rather than replaced.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, AdConfig.openAdsId, new AdRequest(new AdRequest.Builder()), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd != null && !isShowing) {
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(activity);
        } else {
            // A start with no ad ready, or with isShowing true, triggers loadAd, which returns at
            // once if an ad is already held.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
