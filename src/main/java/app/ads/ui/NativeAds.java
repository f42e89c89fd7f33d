/*
 * Adds an ad view to the given container, takes its unit id from AdConfig.native1Id as it stands
 * at call time, and starts a load; a failed load empties the container.
 */
package app.ads.ui;

import android.app.Activity;
import android.widget.LinearLayout;

import admob.AdListener;
import admob.AdRequest;
import admob.AdSize;
import admob.AdView;
import admob.LoadAdError;
import config.AdConfig;

/** Loads a native ad into the container; a failed load hides the container. */
public class NativeAds {
    public static void loadNativeAd(Activity activity, final LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AdConfig.native1Id);
        adView.setAdSize(AdSize.SMART_BANNER);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Removes every child of the container, not just this ad view.
                container.removeAllViews();
            }
        });
        adView.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
