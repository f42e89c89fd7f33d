/*
 * Loads a banner from the first banner unit into a given container and, if that load fails, adds a
 * second AdView for the backup unit to the same container. buildAdSize turns the screen width in
 * dp into a banner size whose height follows width bands, kept at or below a screen-based cap but
 * never under 50. The static display and displayMetrics are set by loadBanners and read by
 * buildAdSize, so loadBanners must run first.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import admob.AdListener;
import admob.AdRequest;
import admob.AdSize;
import admob.AdView;
import admob.LoadAdError;

import config.AdConfig;

public class BannerAds extends Activity {
    /**
     * topBanner holds the first unit's view; bottomBanner is created only after the first load
     * fails.
     */
    public static AdView topBanner, bottomBanner;
    public static DisplayMetrics displayMetrics;
    public static Display display;

    public static void loadBanners(final Activity activity, final LinearLayout bannerContainer) {
        display = activity.getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        topBanner = new AdView(activity);
        topBanner.setAdUnitId(AdConfig.banner1Id);
        bannerContainer.addView(topBanner);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        // buildAdSize reads the display and displayMetrics assigned just above, so calling it
        // before them would hit a null display.
        AdSize adSize = buildAdSize(activity);
        topBanner.setAdSize(adSize);
        topBanner.setAdListener(new AdListener() {
            // Falls back to the second banner unit when the first one fails to load
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bottomBanner = new AdView(activity);
                bottomBanner.setAdUnitId(AdConfig.banner2Id);
                // The backup view is appended after the failed top view, so the container then
                // holds both.
                bannerContainer.addView(bottomBanner);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                AdSize adSize = buildAdSize(activity);
                bottomBanner.setAdSize(adSize);
                bottomBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void e() {
                    }

                    @Override
                    public void h() {
                    }

                    @Override
                    public void m() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                bottomBanner.loadAd(adRequest);
            }

            @Override
            public void e() {
            }

            @Override
            public void h() {
            }

            @Override
            public void m() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        // Loading starts only after the listener is attached, so the failure callback that adds
        // the fallback is already in place.
        topBanner.loadAd(adRequest);
    }

    /**
     * Width comes from the shared static metrics and height from the context's resources; with no
     * usable context or resources the result is AdSize.INVALID.
     */
    public static AdSize buildAdSize(Context context) {
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Width in dp, truncated: e.g. 1080 px / 2.75 = 392.7 gives 392.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize;
        int screenHeightDp = -1;
        // This local shadows the static field, so from here on displayMetrics means the resources'
        // metrics.
        DisplayMetrics displayMetrics = null;

        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            Resources resources = context.getResources();
            if (resources != null) {
                displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration != null) {
                        // The screen height in dp, e.g. 2340 px / 2.75 = 851. It stays -1 when
                        // context or resources are missing.
                        screenHeightDp = Math.round(((float) displayMetrics.heightPixels) / displayMetrics.density);
                    }
                }
            }
        }

        if (screenHeightDp == -1) {
            adSize = AdSize.INVALID;
        } else {
            int adHeight;
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f)); // At most 90 and at most 15% of the screen height

            // Example: width 392 falls to the last band, 392 / 320 * 50 = 61.25 rounds to 61; with
            // height 851 the cap is min(90, round(127.65) = 128) = 90, so the height stays 61.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0f * 90);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0f * 60);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0f * 50);
            }

            // The floor wins over a small cap: a 300 dp tall screen gives cap 45, and the height
            // becomes 50.
            int clampedHeight = Math.max(Math.min(adHeight, maxHeight), 50);
            adSize = new AdSize(adWidth, clampedHeight);
        }
        adSize.d = true;
        return adSize;
    }

}
