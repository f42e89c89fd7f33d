/*
 * Shows the finished video as a thumbnail after creation, with a native ad and buttons to play,
 * share or go home. The video arrives as a Uri in the launching intent's "VIDEO" extra, and every
 * handler uses its path as a local file path. Playing copies that path into the shared
 * AdConfig.videoPath and opens CreationVideoPlayActivity. Going home and going back both advance
 * the shared AdConfig.clickCount: the first press shows an interstitial and a 5 ms timer polls the
 * InterstitialAds flags before acting, and later presses act at once. Sharing first checks that
 * the target package is installed, then scans the file through MediaScannerConnection before a
 * listener takes over; a missing package opens its store page instead.
 */
package ps.photo.videomaker.music.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import config.AdConfig;
import app.ads.ui.InterstitialAds;
import app.ads.ui.NativeAds;
import app.ui.ScanListener;
import app.ui.ShareScanListener;
import app.util.Logger;
import ps.photo.videomaker.music.R;

public class FinalActivity extends AppCompatActivity {
    public ImageView videoThumbnail;
    public ImageView backButton, homeButton;
    public LinearLayout facebookLayout, instagramLayout, whatsappLayout, moreLayout;
    /**
     * Set once in onCreate from the intent extra and then read by every click handler.
     */
    public Uri videoUri = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final);
        this.videoThumbnail = findViewById(R.id.videoView_thumbnail);
        // The launching intent must carry a "VIDEO" Uri; without it videoUri stays null and the
        // next line throws NullPointerException.
        this.videoUri = getIntent().getParcelableExtra("VIDEO");
        // createVideoThumbnail decodes a frame from the file at this path; MINI_KIND asks for the
        // small thumbnail size.
        this.videoThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(this.videoUri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
        this.facebookLayout = findViewById(R.id.Lout_fb);
        this.instagramLayout = findViewById(R.id.Lout_insta);
        this.whatsappLayout = findViewById(R.id.Lout_wts);
        this.moreLayout = findViewById(R.id.Lout_more);
        this.backButton = findViewById(R.id.btnBackFinal);
        this.homeButton = findViewById(R.id.btn_home);
        NativeAds.loadNativeAd(this, findViewById(R.id.nativead));
        this.videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path goes into the shared config before the player starts, because
                // CreationVideoPlayActivity reads AdConfig.videoPath instead of an intent extra.
                AdConfig.videoPath = FinalActivity.this.videoUri.getPath();
                Intent intent = new Intent(FinalActivity.this,
                        CreationVideoPlayActivity.class);
                FinalActivity.this.startActivity(intent);
            }
        });
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same shared counter as onBackPressed, so home and back presses from any
                // screen together decide when the next interstitial appears.
                AdConfig.clickCount++;
                if (AdConfig.clickCount == 1) {
                    InterstitialAds.showInterstitial(FinalActivity.this);

                    // Poll until the interstitial has been closed, then go home
                    final Timer timer = new Timer();
                    // Polls every 5 ms on the timer thread and goes home only after a showing ad
                    // is closed, or at once if no ad is showing.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            Intent intent;
                            if (InterstitialAds.adShowing) {
                                if (!InterstitialAds.adClosed) {
                                    Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                } else {
                                    Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                                    // Clearing both flags first keeps a later polling screen from
                                    // acting on this close.
                                    InterstitialAds.adClosed = false;
                                    InterstitialAds.adShowing = false;
                                    timer.cancel();
                                    intent = new Intent(FinalActivity.this, MainActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in
                                    // the task forward and closes the activities above it; finish
                                    // then removes this screen as well.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    FinalActivity.this.startActivity(intent);
                                    FinalActivity.this.finish();
                                }
                            } else {
                                InterstitialAds.adClosed = false;
                                InterstitialAds.adShowing = false;
                                timer.cancel();
                                intent = new Intent(FinalActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                FinalActivity.this.startActivity(intent);
                                FinalActivity.this.finish();
                            }
                        }
                    }, 0, 5);


                    // The counter stays at 1 so the next press makes it 2 and is checked against
                    // maxCount.
                    AdConfig.clickCount = 1;

                } else if (AdConfig.clickCount == AdConfig.maxCount) {
                    // Reaching maxCount goes home without an ad and resets the counter to 0, so
                    // the next press shows an ad again.
                    Intent intent = new Intent(FinalActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FinalActivity.this.startActivity(intent);
                    FinalActivity.this.finish();
                    AdConfig.clickCount = 0;
                } else {
                    Intent intent = new Intent(FinalActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FinalActivity.this.startActivity(intent);
                    FinalActivity.this.finish();
                }

            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the back button through onBackPressed so it shares the same ad counter.
                FinalActivity.this.onBackPressed();
            }
        });
        this.facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each social button passes the file path and a fixed package name to shareToApp.
                shareToApp(FinalActivity.this.videoUri.getPath(), "com.facebook.katana");
            }
        });
        this.instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(FinalActivity.this.videoUri.getPath(), "com.instagram.android");
            }
        });
        this.whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(FinalActivity.this.videoUri.getPath(), "com.whatsapp");
            }
        });
        this.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans the file into the media store. When the scan ends, MediaScannerConnection
                // calls ScanListener's onScanCompleted with the path and the content Uri it
                // assigned.
                MediaScannerConnection.scanFile(FinalActivity.this, new String[]{FinalActivity.this.videoUri.getPath()}, null, new ScanListener(FinalActivity.this));
            }
        });

    }


    @Override
    public void onBackPressed() {

        // Worked example with maxCount 2: a counter of 0 becomes 1 and shows the ad, the next
        // press makes it 2, which matches, so it finishes and resets to 0.
        AdConfig.clickCount++;
        if (AdConfig.clickCount == 1) {


            InterstitialAds.showInterstitial(this);


            // Poll until the interstitial has been closed, then leave
            final Timer timer = new Timer();
            // Finishes once a showing ad reports closed, or immediately when none is showing,
            // after resetting both shared flags and stopping the timer.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (InterstitialAds.adShowing) {
                        if (!InterstitialAds.adClosed) {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                        } else {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                            InterstitialAds.adClosed = false;
                            InterstitialAds.adShowing = false;
                            timer.cancel();
                            finish();
                        }
                    } else {
                        InterstitialAds.adClosed = false;
                        InterstitialAds.adShowing = false;
                        timer.cancel();
                        finish();
                    }
                }
            }, 0, 5);


            // Leaves the counter at 1 after the ad path so the next press is compared as 2.
            AdConfig.clickCount = 1;

        } else if (AdConfig.clickCount == AdConfig.maxCount) {
            finish();
            AdConfig.clickCount = 0;
        } else {
            finish();
        }
    }

    /**
     * Sends the video at filePath to packageName when that package is installed; otherwise it
     * tells the user and opens the store listing for that package.
     */
    public void shareToApp(String filePath, String packageName) {
        boolean isPackageInstalled;

        try {
            // An uninstalled package makes getPackageInfo throw NameNotFoundException, which the
            // catch turns into false.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            isPackageInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isPackageInstalled = false;
        }


        if (isPackageInstalled) {
            // The package name goes to ShareScanListener, whose onScanCompleted receives the path
            // and the scanned content Uri once the media store has indexed the file.
            MediaScannerConnection.scanFile(
                    this,
                    new String[]{filePath},
                    null,
                    new ShareScanListener(this, packageName)
            );
        } else {

            Toast.makeText(this, getString(R.string.app_not_install), Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Runtime.getRuntime().gc();
    }

}
