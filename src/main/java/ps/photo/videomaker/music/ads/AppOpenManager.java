package ps.photo.videomaker.music.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.ui.AppOpenCallback;
import config.AdConfig;
import m1.k_2;

/** Loads an app-open ad and shows it when an activity of the app comes to the front. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static boolean isShowing = false;
    public v1.a_2 appOpenAd;
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        if (appOpenAd != null) {
            return;
        }
        v1.a_2.a(application, AdConfig.openAdsId, new m1.e_2(new m1.e_2.a_2()), new v1.b_2() {
            @Override
            public void a(k_2 loadAdError) {
            }

            @Override
            public void b(Object ad) {
                appOpenAd = (v1.a_2) ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd != null && !isShowing) {
            appOpenAd.b(new AppOpenCallback(this));
            appOpenAd.d(activity);
        } else {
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
