/*
 * Process-wide static settings that any class can change: ad unit ids and on/off switches that
 * start empty or 0, counters and limits that pace ads, and save-folder names. It also offers a
 * connectivity check, a duration formatter and a file delete.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Ad settings, counters and shared paths used across screens. SplashActivity overwrites the ids and
 * switches with what it fetches.
 */
public class AdConfig {
    public static String openAdsId = "";
    public static String splashAdId = "";
    public static String full1Id = "";
    public static String full2Id = "";
    public static String full3Id = "";
    public static String full4Id = "";
    public static String full5Id = "";
    public static String banner1Id = "";
    public static String banner2Id = "";
    public static String native1Id = "";
    public static String native2Id = "";
    public static int splashOn = 0;
    public static int openAdsOn = 0;
    public static int adsToClick = 3;
    public static int interactionCount = 0;
    public static int interactionLimit = 3;
    public static int clickCount = 0;
    public static int maxCount = 3;
    public static int adInterval = 3;
    public static int adCounter = 0;
    public static String configKey = "ps.photo.videomaker.music";
    public static String appFolder = "Story Maker";
    public static String videoPath = "";
    /** The folder MovieActivity saves into. */
    public static File videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appFolder);

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAdEnabled(Context context) {
        // Depends on connectivity alone.
        return isNetworkAvailable(context);
    }

    /** 75000 ms gives "01:15"; an hour or more gives "1:01:15". */
    public static String formatDuration(long ms) {
        // Milliseconds are truncated, so 75999 ms also gives 01:15.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean deleteFile(File file) {
        // Returns false when the file was not deleted, including when it does not exist.
        return file.delete();
    }
}
