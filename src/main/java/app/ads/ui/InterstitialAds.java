/*
 * Keeps one preloaded interstitial in static state and shows it behind a short loading dialog.
 * loadInterstitial moves to the next of five ad unit ids on each call and stores the loaded ad; a
 * failed load clears it and dismisses the dialog. showInterstitial shows the stored ad if there is
 * one and otherwise only starts a load; its content callback clears the ad and loads the next one
 * when the ad closes or fails to show. Callers read adShowing and adClosed to know whether an ad
 * is pending and when to continue.
 */
package app.ads.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import admob.AdError;
import admob.AdRequest;
import admob.FullScreenContentCallback;
import admob.LoadAdError;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import config.AdConfig;

import ps.photo.videomaker.music.R;

public class InterstitialAds extends Activity {
    public static InterstitialAd interstitialAd;
    /**
     * Replaced on every load, so only the latest callback is kept here, though earlier ones still
     * fire and write interstitialAd.
     */
    public static InterstitialAdLoadCallback interstitialCallback;
    public static boolean adClosed, adShowing;
    /**
     * Rotation position from 1 to 5, and 0 only before the first load.
     */
    public static int requestCounter = 0;
    /**
     * Created anew by each showInterstitial and null before the first one, so a load failure
     * before any show reaches the catch around dismiss.
     */
    public static Dialog loadingDialog;

    public static void loadInterstitial(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(builder);
        interstitialCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Cycles through the five interstitial ad units
        requestCounter++;
        // Example: after the fifth load the counter goes from 5 to 6, resets to 1, and full1Id is
        // used again; the else branch runs only if code elsewhere sets this public counter outside
        // 0 to 5.
        if (requestCounter == 6) requestCounter = 1;
        if (requestCounter == 1) {
            Log.e("google_intt", "-----" + requestCounter);
            InterstitialAd.load(context, AdConfig.full1Id, adRequest, interstitialCallback);
        } else if (requestCounter == 2) {
            Log.e("google_intt", "-----" + requestCounter);
            InterstitialAd.load(context, AdConfig.full2Id, adRequest, interstitialCallback);
        } else if (requestCounter == 3) {
            Log.e("google_intt", "-----" + requestCounter);
            InterstitialAd.load(context, AdConfig.full3Id, adRequest, interstitialCallback);
        } else if (requestCounter == 4) {
            Log.e("google_intt", "-----" + requestCounter);
            InterstitialAd.load(context, AdConfig.full4Id, adRequest, interstitialCallback);
        } else if (requestCounter == 5) {
            Log.e("google_intt", "-----" + requestCounter);
            InterstitialAd.load(context, AdConfig.full5Id, adRequest, interstitialCallback);
        } else {
            Log.e("google_intt", "--else---" + requestCounter);
            InterstitialAd.load(context, AdConfig.full1Id, adRequest, interstitialCallback);
        }
    }

    public static void showInterstitial(final AppCompatActivity activity) {
        // Each call replaces the shared dialog that the load and content callbacks dismiss.
        loadingDialog = new Dialog(activity, R.style.TransparentBackground);
        loadingDialog.setContentView(R.layout.ad_loading_dilog);
        // Reset first, so a call with no ad ready leaves adShowing false.
        adShowing = false;
        if (interstitialAd != null) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog shows for 600 ms before the ad. If the activity has dropped below STARTED
            // by then, the ad is skipped, leaving adShowing true and adClosed false. The ad is held
            // here, as a load that fails meanwhile clears the static field.
            final InterstitialAd ad = interstitialAd;
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        ad.show(activity);
                    }
                }
            }, 600);
            // Set right after scheduling and before the ad appears, so callers see an ad pending
            // during the 600 ms wait.
            adShowing = true;
            adClosed = false;
            // Runs synchronously while the delayed show is still pending, so the callback is in
            // place before show is called.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.e("googleeee", "--onAdDismissedFullScreenContent--");
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adClosed = true;
                    // The shown ad is used up; the next unit in the rotation starts loading as soon
                    // as the current ad closes.
                    interstitialAd = null;
                    loadInterstitial(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.e("googleeee", "--onAdShowedFullScreenContent--");
                }

                @Override
                public void onAdImpression() {
                    Log.e("googleeee", "--onAdImpression--");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e("googleeee", "--onAdFailedToShowFullScreenContent--" + adError.toString());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                    // adClosed is set so callers can proceed. The failed ad is dropped and the next
                    // one starts loading.
                    adClosed = true;
                    interstitialAd = null;
                    loadInterstitial(activity);
                }
            });
        } else {
            // With nothing loaded, no dialog appears and adShowing stays false; this only starts a
            // load for a later call.
            loadInterstitial(activity);
        }
    }
}
