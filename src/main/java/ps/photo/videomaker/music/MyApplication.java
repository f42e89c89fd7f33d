/*
 * Application subclass that publishes itself through the static instance and holds the shared
 * gallery state used for picking photos. onCreate requests consent, sets up app-open and mobile
 * ads, installs a VM policy and writes a value into the "service_validation" preferences. Then,
 * only when PermissionChecker reports that no storage permission is needed, it fills buckets and
 * bucketIds from MediaStore. getBuckets and getBucketImages read that map, so they depend on
 * loadImageBuckets having run, while selectedItems and removeSelected track the picked images;
 * onTerminate clears the preferences written at start.
 */
package ps.photo.videomaker.music;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.gallery.select.ImageData;
import app.gallery.select.PermissionChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import admob.MobileAds;

import consent.ConsentManager;

import ps.photo.videomaker.music.ads.AppOpenManager;

import consentinfo.ConsentInfo;
import consentinfo.ConsentListener;

public class MyApplication extends MultiDexApplication {
    public static MyApplication instance;
    public int limit = Integer.MAX_VALUE;
    public HashMap<String, ArrayList<ImageData>> buckets;
    public ArrayList<String> bucketIds;
    public String currentBucketId = "";
    public final ArrayList<ImageData> selectedItems = new ArrayList<>();
    public ArrayList<String> pendingPaths = new ArrayList<String>();

    /**
     * Rebuilds both collections from scratch on each call, dropping earlier results. Example: rows
     * in cursor order A/a1.jpg, A/a2.jpg, B/b.gif, C/c1.jpg give bucketIds [A, C], buckets A=[a2,
     * a1] and C=[c1], and currentBucketId A; B never appears because its only row is filtered out.
     */
    public void loadImageBuckets() {
        bucketIds = new ArrayList<>();
        buckets = new HashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.ImageColumns.DATE_TAKEN}, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC");
        if (cursor.moveToFirst()) {
            int folderNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            // The current bucket is taken from the first row, then from the first bucket that the gif
            // filter lets in.
            currentBucketId = cursor.getString(bucketIdIndex);
            do {
                ImageData imgItem = new ImageData(101L, "");
                imgItem.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // The test is case-sensitive, so only paths ending in lowercase ".gif" are
                // skipped.
                if (!imgItem.imagePath.endsWith(".gif")) {
                    cursor.getString(dateIndex);
                    String folderName = cursor.getString(folderNameIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    // bucketIds keeps buckets in the order their first kept image appears, which
                    // follows the query's descending sort by bucket display name.
                    if (!bucketIds.contains(bucketId)) {
                        if (bucketIds.isEmpty()) {
                            currentBucketId = bucketId;
                        }
                        bucketIds.add(bucketId);
                    }
                    // A new list is created on a bucket's first image and stored by the put below;
                    // later images reuse the stored list.
                    ArrayList<ImageData> bucketImages = buckets.get(bucketId);
                    if (bucketImages == null) {
                        bucketImages = new ArrayList<>();
                    }
                    imgItem.folderName = folderName;
                    // Each image goes first, so a bucket lists its images in the reverse of the
                    // cursor's order.
                    bucketImages.add(0, imgItem);
                    buckets.put(bucketId, bucketImages);
                    Collections.reverse(Collections.singletonList(buckets));
                }
            }
            while (cursor.moveToNext());
        }
        cursor.close();
    }

    public void onCreate() {
        super.onCreate();
        ConsentManager.requestConsent(this, new ConsentListener() {
            @Override
            public void onConsentInfo(ConsentInfo consentInfo) {
            }
        });
        new AppOpenManager(this);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        MobileAds.initialize(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        SharedPreferences.Editor editor = getSharedPreferences("service_validation", MODE_PRIVATE).edit();
        editor.putFloat("second", 2f);
        editor.apply();
        instance = this;

        // When storage permission is still needed, buckets stays null here, and loadImageBuckets
        // must run once access is granted before getBucketImages is used.
        if (!((new PermissionChecker(this)).needsStoragePermission()))
            loadImageBuckets();

    }

    public HashMap<String, ArrayList<ImageData>> getBuckets() {
        if (buckets != null) {
            return buckets;
        } else {
            return null;
        }
    }

    /**
     * Returns the stored list itself, so changes to it show in buckets; an unknown id yields a new
     * empty list that is not stored.
     */
    public ArrayList<ImageData> getBucketImages(String bucketId) {
        ArrayList<ImageData> list = getBuckets().get(bucketId);
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * Positions at or above the size are ignored; the removed item's imageCount is decremented.
     */
    public void removeSelected(int position) {
        if (position < selectedItems.size()) {
            ImageData imgItem = selectedItems.remove(position);
            imgItem.imageCount--;
        }
    }



    public void onTerminate() {
        super.onTerminate();
        Log.e("destroy", "call");
        // commit writes synchronously, so the preferences are cleared on disk before the method
        // returns.
        getSharedPreferences("service_validation", MODE_PRIVATE).edit().clear().commit();
    }
}
