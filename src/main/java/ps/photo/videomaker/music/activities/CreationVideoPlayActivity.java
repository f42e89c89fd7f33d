/*
 * Plays the video whose path sits in the shared AdConfig.videoPath full screen with a media
 * controller, and sends that same file to fixed app packages or to any app that accepts video.
 * Each share button rereads AdConfig.videoPath, so the path must be set before this screen starts
 * and must not change while it is open. Leaving, by the system back key or the back button, goes
 * through the shared AdConfig.clickCount. The first leave shows an interstitial, and a timer polls
 * the shared InterstitialAds flags until the ad closes or is not showing, then finishes. Later
 * leaves finish at once.
 */
package ps.photo.videomaker.music.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import config.AdConfig;
import app.ads.ui.BannerAds;
import app.ads.ui.InterstitialAds;
import app.util.Logger;
import ps.photo.videomaker.music.R;

public class CreationVideoPlayActivity extends AppCompatActivity {

    public ImageView backButton;
    public LinearLayout whatsappLayout, facebookLayout, moreLayout, instagramLayout;
    public VideoView videoView;
    public MediaController mediaController;

    public CreationVideoPlayActivity() {
    }

    /**
     * Returns true when the package manager knows the package name; an uninstalled name makes
     * getPackageInfo throw NameNotFoundException, which becomes false.
     */
    public static boolean isPackageInstalled(CreationVideoPlayActivity creationVideoPlayActivity, String packageName) {
        try {
            creationVideoPlayActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        videoView.pause();

        // The counter is shared across screens. For example, with maxCount 3 it goes 0→1 (ad), 1→2
        // (plain finish), 2→3 (plain finish and reset to 0), then 0→1 (ad again).
        AdConfig.clickCount++;
        if (AdConfig.clickCount == 1) {


            InterstitialAds.showInterstitial(this);


            // Poll until the interstitial has been closed, then leave
            final Timer timer = new Timer();
            // Runs every 5 ms on the timer's own thread. While an ad is showing and not closed it
            // only logs. Once the ad closes, or if no ad is showing at all, it stops the timer and
            // finishes.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (InterstitialAds.adShowing) {
                        if (!InterstitialAds.adClosed) {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                        } else {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                            // Both shared flags are cleared before leaving, so the next polling
                            // screen starts from "not showing, not closed" and does not finish on
                            // a stale close.
                            InterstitialAds.adClosed = false;
                            InterstitialAds.adShowing = false;
                            timer.cancel();
                            finish();
                        }
                    } else {
                        // If the interstitial is not reported as showing, the screen leaves at
                        // once instead of waiting.
                        InterstitialAds.adClosed = false;
                        InterstitialAds.adShowing = false;
                        timer.cancel();
                        finish();
                    }
                }
            }, 0, 5);


            // The counter stays at 1, so the next leave raises it to 2 and compares that with
            // maxCount.
            AdConfig.clickCount = 1;

        } else if (AdConfig.clickCount == AdConfig.maxCount) {
            // Hitting maxCount leaves without an ad and resets the counter to 0, so the following
            // leave counts to 1 and shows an ad again.
            finish();
            AdConfig.clickCount = 0;
        } else {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creation_video_play);

        videoView = findViewById(R.id.VideoView);
        facebookLayout = findViewById(R.id.Lout_fb);
        whatsappLayout = findViewById(R.id.Lout_wts);
        instagramLayout = findViewById(R.id.Lout_insta);
        moreLayout = findViewById(R.id.Lout_more);
        backButton = findViewById(R.id.Back);

        if (mediaController == null) {
            // Anchoring the controller to the video view positions its playback controls over the
            // player.
            mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);


        }
        File videoFile = new File(AdConfig.videoPath);
        Log.e("creationactiity", "--" + videoFile.getName());

        videoView.setVideoURI(Uri.parse(AdConfig.videoPath));
        videoView.requestFocus();

        // Playback starts only once the media is prepared. The controller is anchored again on
        // every video size change so it stays aligned with the resized view.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                videoView.start();

                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mediaController.setAnchorView(videoView);
                    }
                });

            }
        });

        LinearLayout bannerAd = findViewById(R.id.Banner_ad);
        BannerAds.loadBanners(this, bannerAd);


        backButton.setOnClickListener(v -> {
            onBackPressed();

        });
        facebookLayout.setOnClickListener(v -> {

            // getUriForFile needs the authority to match a provider declared for this app and the
            // file to lie under one of its configured paths; otherwise it throws
            // IllegalArgumentException.
            Uri videoUri = FileProvider.getUriForFile(CreationVideoPlayActivity.this,
                    "ps.photo.videomaker.music.provider", new File(AdConfig.videoPath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            // The send intent is pinned to the package only when that package is installed;
            // otherwise a long toast is shown and nothing is sent.
            if (isPackageInstalled(CreationVideoPlayActivity.this, "com.facebook.katana")) {
                intent.setPackage("com.facebook.katana");
                startActivity(intent);

            } else {
                Toast.makeText(this, "Installed Facebook First", Toast.LENGTH_LONG).show();
            }

        });
        // Same steps as the previous share button, with a different target package.
        whatsappLayout.setOnClickListener(v -> {

            Uri videoUri = FileProvider.getUriForFile(CreationVideoPlayActivity.this,
                    "ps.photo.videomaker.music.provider", new File(AdConfig.videoPath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            if (isPackageInstalled(CreationVideoPlayActivity.this, "com.whatsapp")) {
                intent.setPackage("com.whatsapp");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Installed Whatsapp First", Toast.LENGTH_LONG).show();

            }

        });
        // Same steps again for a third target package.
        instagramLayout.setOnClickListener(v -> {


            Uri videoUri = FileProvider.getUriForFile(CreationVideoPlayActivity.this,
                    "ps.photo.videomaker.music.provider", new File(AdConfig.videoPath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            if (isPackageInstalled(CreationVideoPlayActivity.this, "com.instagram.android")) {
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Installed Instagram First", Toast.LENGTH_LONG).show();

            }


        });
        moreLayout.setOnClickListener(v -> {


            Uri videoUri = FileProvider.getUriForFile(CreationVideoPlayActivity.this,
                    "ps.photo.videomaker.music.provider", new File(AdConfig.videoPath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            startActivity(intent);

        });

    }


}
