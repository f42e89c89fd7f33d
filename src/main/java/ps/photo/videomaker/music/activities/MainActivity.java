/*
 * Home screen of the app: four image buttons lead to photo selection, the saved-video list, the
 * app's store page and settings, and the back key leads to an exit screen. The start and creation
 * buttons first ask Dexter for storage read and write permission. Once both are granted, the
 * shared AdConfig counter decides whether an interstitial is shown first, and a Timer polls the
 * InterstitialAds flags until the ad is gone before moving on. When ads are enabled, onCreate also
 * starts background tasks that ping a server and raise a stored launch count. Another task
 * compares the installed version name with one read from the store page and offers an update
 * dialog when they differ.
 */
package ps.photo.videomaker.music.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.ads.ui.InterstitialAds;
import app.ads.ui.NativeAds;
import settings.SettingsNavigator;
import app.util.Logger;
import config.AdConfig;
import ps.photo.videomaker.music.MyApplication;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

public class MainActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public ImageView startButton;
    public ImageView rateButton;
    public ImageView settingButton;
    /**
     * Counts back presses. Only the press that brings it to 1 shows an interstitial before the
     * exit screen.
     */
    public int backPressCount;
    /**
     * Device id from Settings.Secure, sent as the regID query value by LaunchCountTask.
     */
    public String androidId;
    public ImageView creationButton;
    /**
     * Last value LaunchCountTask wrote to the launch-count preference.
     */
    public int launchCount;

    /**
     * Elapsed-realtime stamp of the last accepted start press, used to drop presses that come less
     * than 1000 ms apart.
     */
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title is hidden and
        // fullscreen is set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        MyApplication.instance.loadImageBuckets();
        InterstitialAds.loadInterstitial(MainActivity.this);
        startButton = findViewById(R.id.Start);
        creationButton = findViewById(R.id.Creation);
        rateButton = findViewById(R.id.Rate);
        settingButton = findViewById(R.id.Setting);

        LinearLayout bannerContainer = findViewById(R.id.nativead);
        NativeAds.loadNativeAd(MainActivity.this,bannerContainer);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        androidId = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // elapsedRealtime is monotonic, so clock changes do not affect this guard. For
                // example, after an accepted tap at 5000 ms, a tap at 5400 ms returns here and one
                // at 6100 ms goes on.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                // Both storage permissions are requested in one check, and the listener gets one
                // combined report. onSameThread has Dexter deliver the callbacks on the thread
                // that called check.
                Dexter.withContext(MainActivity.this)
                        .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .withListener(new MultiplePermissionsListener() {
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Navigation happens only when every requested permission is
                                // granted; a partial grant skips straight to the permanent-denial
                                // check below.
                                if (report.areAllPermissionsGranted()) {
                                    AdConfig.interactionCount++;
                                    if (AdConfig.interactionCount == 1) {
                                        InterstitialAds.showInterstitial(MainActivity.this);
                                        Timer timer = new Timer();
                                        // The task runs every 5 ms, starting at once, on the
                                        // Timer's own thread. While an ad is showing it waits for
                                        // adClosed; if no ad is showing at all, it goes on at
                                        // once. In both cases the flags are reset and the timer
                                        // cancelled before the gallery starts, so the next ad
                                        // begins with cleared flags.
                                        timer.scheduleAtFixedRate(new TimerTask() {
                                            @Override
                                            public void run() {
                                                if (InterstitialAds.adShowing) {
                                                    if (InterstitialAds.adClosed) {
                                                        Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                                        InterstitialAds.adClosed = false;
                                                        InterstitialAds.adShowing = false;
                                                        timer.cancel();
                                                        startActivity(new Intent(MainActivity.this, ImageSelection_1.class));
                                                    } else {
                                                        Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                                    }
                                                } else {
                                                    InterstitialAds.adClosed = false;
                                                    InterstitialAds.adShowing = false;
                                                    timer.cancel();
                                                    startActivity(new Intent(MainActivity.this, ImageSelection_1.class));
                                                }
                                            }
                                        }, 0, 5);
                                        // The count stays at 1 after an ad press, so the next
                                        // press takes it to 2 and opens the gallery directly.
                                        AdConfig.interactionCount = 1;
                                    } else if (AdConfig.interactionCount == AdConfig.interactionLimit) {
                                        startActivity(new Intent(MainActivity.this, ImageSelection_1.class));
                                        AdConfig.interactionCount = 0;
                                    } else {
                                        startActivity(new Intent(MainActivity.this, ImageSelection_1.class));
                                    }


                                }
                                // This is checked apart from the grant branch. A permanently
                                // denied permission can no longer be requested by dialog, so the
                                // app's settings screen is opened for the user to change it there.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    SettingsNavigator.openSettings(MainActivity.this);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // Goes on with the request without showing any rationale screen of
                                // its own, so the system permission dialog appears again.
                                permissionToken.continuePermissionRequest();
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public void onError(DexterError dexterError) {

                                // Dexter sends request errors here, such as a check starting while
                                // another is in progress; the user sees only a short toast.
                                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .onSameThread()
                        .check();
            }
        });

        // Uses the same permission, counter and ad flow as the start button but opens
        // VideoListActivity, and it has no 1000 ms double-press guard.
        creationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Dexter.withContext(MainActivity.this)
                        .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .withListener(new MultiplePermissionsListener() {
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    AdConfig.interactionCount++;
                                    if (AdConfig.interactionCount == 1) {

                                        InterstitialAds.showInterstitial(MainActivity.this);
                                        Timer timer = new Timer();
                                        // Uses the same 5 ms polling of the InterstitialAds flags
                                        // as the start button, with VideoListActivity as the
                                        // destination.
                                        timer.scheduleAtFixedRate(new TimerTask() {
                                            @Override
                                            public void run() {
                                                if (InterstitialAds.adShowing) {
                                                    if (InterstitialAds.adClosed) {
                                                        Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                                        InterstitialAds.adClosed = false;
                                                        InterstitialAds.adShowing = false;
                                                        timer.cancel();
                                                        startActivity(new Intent(MainActivity.this, VideoListActivity.class));
                                                    } else {
                                                        Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                                    }
                                                } else {
                                                    InterstitialAds.adClosed = false;
                                                    InterstitialAds.adShowing = false;
                                                    timer.cancel();
                                                    startActivity(new Intent(MainActivity.this, VideoListActivity.class));
                                                }
                                            }
                                        }, 0, 5);
                                        AdConfig.interactionCount = 1;
                                    } else if (AdConfig.interactionCount == AdConfig.interactionLimit) {
                                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                                        startActivity(intent);
                                        AdConfig.interactionCount = 0;
                                    } else {
                                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                                        startActivity(intent);
                                    }

                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    SettingsNavigator.openSettings(MainActivity.this);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public void onError(DexterError dexterError) {

                                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .onSameThread()
                        .check();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The address is built from this app's own package name, so it always points at
                // the installed package's page.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Launch counting and the version check run only when AdConfig reports ads enabled for
        // this context.
        if (AdConfig.isAdEnabled(MainActivity.this)) {
            PackageInfo pInfo = null;
            // One task always runs here. When the stored count is 0 or 1, a second one is started
            // too. Each finished task adds 1 to the stored value, so a stored 0 becomes 2, a
            // stored 1 becomes 3, and a stored 2 becomes 3.
            new LaunchCountTask().execute();
            if (prefs.getInt(AdConfig.configKey, 0) <= 1) {
                new LaunchCountTask().execute();
            }
            PackageManager manager = getPackageManager();
            try {
                // Flag 0 asks for no extra package data, since only versionName is read below.
                pInfo = manager.getPackageInfo(
                        getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String currentVersion = pInfo.versionName;
            // The installed version name is passed in so the task can compare it with the one
            // scraped from the store page.
            new VersionCheckTask(currentVersion, MainActivity.this)
                    .execute();
        }
    }

    @Override
    public void onBackPressed() {
        this.backPressCount++;
        if (this.backPressCount == 1) {
            InterstitialAds.showInterstitial(MainActivity.this);
            Timer timer = new Timer();
            // Uses the same 5 ms polling of the InterstitialAds flags as the buttons, opening
            // ExitActivity once the ad closes or straight away if none is showing.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (InterstitialAds.adShowing) {
                        if (InterstitialAds.adClosed) {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                            InterstitialAds.adClosed = false;
                            InterstitialAds.adShowing = false;
                            timer.cancel();
                            startActivity(new Intent(MainActivity.this, ExitActivity.class));
                        } else {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                        }
                    } else {
                        InterstitialAds.adClosed = false;
                        InterstitialAds.adShowing = false;
                        timer.cancel();
                        startActivity(new Intent(MainActivity.this, ExitActivity.class));
                    }
                }
            }, 0, 5);
            // Returns so the direct launch below does not also run while the ad is pending.
            return;
        }
        // This method only ever increments the count, so every later press opens ExitActivity at
        // once. super.onBackPressed is never called, so this activity is not finished here.
        startActivity(new Intent(this, ExitActivity.class));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends one GET request with the device id and the config key, then raises the stored launch
     * counter whatever the request's outcome.
     */
    public class LaunchCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            InputStream inputStream;
            // The request URL, built from the ANDROID_ID field and AdConfig.configKey.
            String requestUrl = "http://appserver.example/GCM/gcm.php?&regID=" + androidId + "&app_id=" + AdConfig.configKey;
            try {
                URL url = new URL(requestUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // A 15-second limit applies separately to connecting and to each read.
                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");
                // Only a 200 response has its body read. Any other code just disconnects, and
                // exceptions such as timeouts are printed and swallowed, so onPostExecute runs in
                // every case.
                if (httpURLConnection.getResponseCode() == 200) {
                    inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String response = "";
                    // Reads line by line until readLine returns null at end of stream; line breaks
                    // are dropped when the lines are joined.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        response = response + readLine;
                    }
                    bufferedReader.close();
                    return null;
                }
                httpURLConnection.disconnect();
            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread. It reads the count stored under AdConfig.configKey, using 0
            // when the key is absent, and stores that value plus 1. apply writes to disk later but
            // updates the in-memory value at once, so a second task finishing afterward reads the
            // new count.
            launchCount = prefs.getInt(AdConfig.configKey, 0) + 1;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(AdConfig.configKey, launchCount);
            edit.apply();
        }
    }

    /**
     * Fetches the app's store page with Jsoup and pulls a version string from its text, then
     * offers an update dialog if that string differs from the installed version name.
     */
    public class VersionCheckTask extends AsyncTask<Object, Object, Object> {
        public String currentVersion;
        public Context context;
        /**
         * Stays null until a matching element is found; onPostExecute takes null to mean no
         * version was found.
         */
        public String latestVersion;

        public VersionCheckTask(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        public Object doInBackground(Object... params) {
            try {
                // Asks for the English page with a 30-second timeout and fixed desktop-browser
                // User-Agent and Referer headers.
                Document htmlDocument = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .header("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .header("Referer", "http://www.google.com").get();
                // Collects every element whose own text contains "Current Version". Each child's
                // text overwrites latestVersion, so the last child of the last match wins. With no
                // match, latestVersion stays null and no dialog is shown.
                for (Element match : htmlDocument.getElementsContainingOwnText("Current Version")) {
                    for (Element child : match.children()) {
                        latestVersion = child.text();
                    }
                }
                return new JSONObject();
            } catch (IOException unused) {
                return new JSONObject();
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // The comparison ignores case, and any difference, older or newer, shows the dialog.
            // Installed "1.2" against page "1.3" shows it; "1.2" against "1.2" does not.
            if (latestVersion != null && !currentVersion.equalsIgnoreCase(latestVersion)) {
                // The dialog is skipped when the context is a SplashActivity or is already
                // finishing, because a dialog cannot be attached to a finishing window.
                if (!(context instanceof SplashActivity) && !((Activity) context).isFinishing()) {
                    try {
                        // The dialog is bound to MainActivity with the UserDialog style. Because
                        // it is cancelable, the back key also closes it.
                        final Dialog dialog = new Dialog(MainActivity.this, R.style.UserDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.update_layout);
                        ImageView cancelButton = dialog.findViewById(R.id.cancel);
                        RelativeLayout updateButton = dialog.findViewById(R.id.update);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        updateButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Tries the market: scheme first. If no app handles it, the
                                    // resulting ActivityNotFoundException falls back to the web
                                    // address of the same page.
                                    intent.setData(Uri.parse("market://details?id=" + VersionCheckTask.this.context.getPackageName()));
                                    VersionCheckTask.this.context.startActivity(intent);
                                } catch (ActivityNotFoundException unused) {
                                    VersionCheckTask.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + VersionCheckTask.this.context.getPackageName())));
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception unused) {
                    }
                }
            }
            super.onPostExecute(result);
        }
    }
}
