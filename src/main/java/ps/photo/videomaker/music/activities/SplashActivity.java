/*
 * Decides what follows the launch screen. With a network, FetchAdsTask downloads an ad
 * configuration off the main thread and copies it into static AdConfig fields. Back on the main
 * thread it loads an app-open ad, an interstitial behind a waiting dialog, or no ad. The callbacks
 * in InterstitialLoadCallback and SplashAdLoadListener reach back through the task into this
 * activity's fields. The no-ad, failed-load, dismissed-ad and offline paths end in
 * startNextActivity, which routes by storage permission and finishes the splash.
 */
package ps.photo.videomaker.music.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import admob.AdRequest;
import app.ads.ui.HttpFetcher;
import appopen.AppOpenAd;
import config.AdConfig;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ps.photo.videomaker.music.R;

public class SplashActivity extends AppCompatActivity
{
    /**
     * Created only on the interstitial branch of onPostExecute, so it stays null on the app-open
     * and no-ad paths; SplashAdLoadListener shows and dismisses it.
     */
    public Dialog waitingDialog;
    public InterstitialAdLoadCallback adLoadListener;
    /**
     * Set by SplashAdLoadListener when the interstitial loads, and cleared again on a failed load
     * or once the ad has shown.
     */
    public InterstitialAd splashAd;

    /**
     * Both must be granted for startNextActivity to go straight to MainActivity.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public AppOpenAd appOpenAd = null;

    public class FetchAdsTask extends AsyncTask<String, Void, String> {
        // outer activity, used by the ad callbacks
        public final SplashActivity splashActivity = SplashActivity.this;

        private FetchAdsTask() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                HttpFetcher httpFetcher = new HttpFetcher();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("http://ads-config.example/Ads_id/");
                stringBuilder.append("ps_video_maker_v1_3.php");
                String fetch = httpFetcher.fetch(stringBuilder.toString());
                // A null body skips parsing entirely, so AdConfig keeps what it held before and
                // onPostExecute still acts on those values.
                if (fetch != null) {
                    try {
                        JSONArray jsonArray = new JSONObject(fetch).getJSONArray("Ads_id");
                        // only the first entry is used
                        for (int i = 0; i < 1; i++) {
                            // Keys are read in order, and a missing one throws JSONException,
                            // which is caught below, so later fields keep their old values. For
                            // example, with no Games_link key the eleven ad ids are set but
                            // splashOn, openAdsOn and adsToClick are not. An empty Ads_id array
                            // throws here and changes nothing.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AdConfig.openAdsId = jsonObject.getString("Admob_open_ads");
                            AdConfig.splashAdId = jsonObject.getString("Admob_splash");
                            AdConfig.full1Id = jsonObject.getString("Admob_full_1");
                            AdConfig.full2Id = jsonObject.getString("Admob_full_2");
                            AdConfig.full3Id = jsonObject.getString("Admob_full_3");
                            AdConfig.full4Id = jsonObject.getString("Admob_full_4");
                            AdConfig.full5Id = jsonObject.getString("Admob_full_5");
                            AdConfig.banner1Id = jsonObject.getString("Admob_banner_1");
                            AdConfig.banner2Id = jsonObject.getString("Admob_banner_2");
                            AdConfig.native1Id = jsonObject.getString("Admob_native_1");
                            AdConfig.native2Id = jsonObject.getString("Admob_native_2");
                            jsonObject.getString("Games_link");
                            jsonObject.getString("Games_link2");
                            AdConfig.splashOn = jsonObject.getInt("splash_on");
                            AdConfig.openAdsOn = jsonObject.getInt("open_ads_on");
                            AdConfig.adsToClick = jsonObject.getInt("ads_to_click");
                        }
                    } catch (JSONException unused) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after the fetch, whether or not it succeeded, so these checks
         * see either fresh or earlier AdConfig values.
         */
        @Override
        public void onPostExecute(String result) {


            // Any splashOn other than 1 skips ads and moves on at once.
            if (AdConfig.splashOn == 1) {
                // A value of 1 loads an app-open ad with openAdsId; any other value loads an
                // interstitial with splashAdId and a waiting dialog.
                if (AdConfig.openAdsOn == 1) {

                    // Create a new ad request.
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = new AdRequest(adRequestBuilder);

                    // Load an ad.
                    AppOpenAd.load(SplashActivity.this, AdConfig.openAdsId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            new InterstitialLoadCallback(this));


                } else {

                    // The dialog is built before the load so that SplashAdLoadListener can show it
                    // when the ad arrives.
                    waitingDialog = new Dialog(SplashActivity.this, R.style.TransparentBackground);
                    waitingDialog.setContentView(R.layout.waiting_dilog);

                    // Create a new ad request.
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = new AdRequest(adRequestBuilder);
                    adLoadListener = new SplashAdLoadListener(this);
                    // Load an ad.
                    InterstitialAd.load(SplashActivity.this, AdConfig.splashAdId, adRequest, adLoadListener);
                }
            } else {

                startNextActivity();
            }

        }
    }


    public void startNextActivity() {
        boolean permissionsEnabled;


        // Below API 23 permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            permissionsEnabled = true;
        } else {
            permissionsEnabled = true;
            // Example: read granted and write denied sets false on the second entry, which sends
            // the user to PermissionActivity.
            for (String permission : permissions) {
                // The first permission that is not granted ends the loop.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsEnabled = false;
                    break;
                }
            }
        }
        if (permissionsEnabled) {//all permissions granted, go to main activity
            startActivity(new Intent(this, MainActivity.class));
        } else {//go to permission page
            startActivity(new Intent(this, PermissionActivity.class));
        }
        // The splash is done once the next screen opens, so back does not return to it.
        finish();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Offline, the ad fetch is skipped and the splash stays up for 3000 ms before moving on.
        if (AdConfig.isNetworkAvailable(SplashActivity.this)) {
            new FetchAdsTask().execute("");
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNextActivity();
                }
            }, 3000);

        }
    }
}
