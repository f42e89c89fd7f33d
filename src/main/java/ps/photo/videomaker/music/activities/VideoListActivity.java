/*
 * Lists the app's exported videos, newest first. onCreate asks the media scanner to index
 * AdConfig.videoDir and queries MediaStore for videos whose path contains that folder. It keeps
 * only files still on disk whose title is not already listed, then hands the list to
 * PublishedVideoAdapter. An empty list shows emptyLayout; otherwise a banner loads. onBackPressed
 * counts presses in the static AdConfig.adCounter to decide when to show an interstitial. When it
 * does, it finishes only after polling InterstitialAds flags shows the ad has closed.
 */
package ps.photo.videomaker.music.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.BannerAds;
import app.ads.ui.InterstitialAds;
import config.AdConfig;
import model.ExportedVideo;
import app.util.Logger;
import app.ui.VideoListClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ps.photo.videomaker.music.R;

import ui.adapters.PublishedVideoAdapter;

public class VideoListActivity extends AppCompatActivity {

    public String titleColumn = "title";
    public static boolean isScanning = false;
    public RecyclerView videoRecycler;

    public LinearLayout emptyLayout;

    public PublishedVideoAdapter videoAdapter;
    public LinearLayout bannerLayout;
    public ArrayList<ExportedVideo> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The scan request is asynchronous, so the query below sees only entries the media store
        // already holds; newly written files may appear on a later visit.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(AdConfig.videoDir));
        sendBroadcast(intent);

        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("EXTRA_FROM_VIDEO")) {
        }
        setContentView(R.layout.activity_video_list);

        videoRecycler = findViewById(R.id.rvVideoAlbum1);
        ImageView toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new VideoListClickListener(this));


        videos = new ArrayList();
        videos.clear();

        String[] projection = {"_data", "_id", "bucket_display_name", "duration", titleColumn, "datetaken", "_display_name"};
        StringBuilder stringBuilder = new StringBuilder();
        // The LIKE pattern matches the folder path anywhere in _data, so it also includes files in
        // subfolders and in any sibling folder whose name starts with the same text.
        stringBuilder.append("_data like '%");
        stringBuilder.append(AdConfig.videoDir.getAbsolutePath());
        stringBuilder.append("%'");
        // Sorted by datetaken descending, so the loop below meets the newest copy of each title
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, stringBuilder.toString(), null, "datetaken DESC");
        if (cursor.moveToFirst()) {
            int durationCol = cursor.getColumnIndexOrThrow("duration");
            int pathCol = cursor.getColumnIndexOrThrow("_data");
            int videoTitleCol = cursor.getColumnIndexOrThrow(titleColumn);
            int dateCol = cursor.getColumnIndexOrThrow("datetaken");
            int videoIDCol = cursor.getColumnIndexOrThrow("_id");
            do {
                ExportedVideo exportedVideo = new ExportedVideo();
                exportedVideo.duration = cursor.getLong(durationCol);
                exportedVideo.path = cursor.getString(pathCol);
                exportedVideo.title = cursor.getString(videoTitleCol);
                cursor.getString(videoIDCol);
                exportedVideo.date = cursor.getLong(dateCol);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("");
                stringBuilder2.append(exportedVideo.title);
                Log.e("New file Path", stringBuilder2.toString());
                File file = new File(exportedVideo.path);
                // Media store rows whose file has since been deleted are skipped.
                if (file.exists()) {
                    // skip videos whose title is already in the list
                    String title = cursor.getString(videoTitleCol);
                    // i doubles as a flag: it ends as 1 when no listed title matches and 0 on a
                    // match. Example: with "Trip" listed, a later "trip" ends at 0 and is not
                    // added, so only the newer one stays.
                    int i = 0;
                    while (true) {
                        if (i >= videos.size()) {
                            i = 1;
                            break;
                        } else if (videos.get(i).title.equalsIgnoreCase(title)) {
                            i = 0;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (i != 0) {
                        videos.add(exportedVideo);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        videoRecycler.setLayoutManager(new LinearLayoutManager(this));
        videoRecycler.setItemAnimator(new DefaultItemAnimator());
        videoAdapter = new PublishedVideoAdapter(this, videos);
        videoRecycler.setAdapter(videoAdapter);

        videoAdapter.notifyDataSetChanged();

        bannerLayout = findViewById(R.id.Banner_ad);
        emptyLayout = findViewById(R.id.list_empty);
        // No banner is requested when nothing is listed; the empty layout takes its place.
        if (videos.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);


        } else {
            emptyLayout.setVisibility(View.GONE);
            BannerAds.loadBanners(this, bannerLayout);
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(parent, name, context, attributeSet);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    public void onBackPressed() {
        // adCounter is static, so presses on different visits to this screen add up. Example with
        // adsToClick 3: the first press calls showInterstitial, the second only finishes, and the
        // third finishes and resets the count to 0, so the fourth shows an ad again.
        int count = AdConfig.adCounter + 1;
        AdConfig.adCounter = count;
        if (count == 1) {
            InterstitialAds.showInterstitial(VideoListActivity.this);

            // Use a Timer to check for ad event every 5ms
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {


                    // While an ad is up and not yet closed, the tick returns and polls again. If
                    // no ad is showing at all, the first tick falls straight through and the
                    // screen closes at once.
                    if (InterstitialAds.adShowing) {
                        if (!InterstitialAds.adClosed) {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                            return;
                        } else {
                            Logger.log(new StringBuilder(""), InterstitialAds.adClosed, "AAA");
                        }


                    }
                    // Both flags are reset before finishing so the next interstitial starts from a
                    // clean state, and the timer is cancelled so polling stops.
                    InterstitialAds.adClosed = false;
                    InterstitialAds.adShowing = false;
                    timer.cancel();
                    finish();

                }
            }, 0, 5);

            AdConfig.adCounter = 1;
        } else {
            // Without an ad the screen closes immediately; only reaching adsToClick resets the
            // count, so the next press shows an ad.
            finish();
            if (count == AdConfig.adsToClick) {
                AdConfig.adCounter = 0;
            }
        }
    }
}
