/*
 * Saves a movie through the finish button, then drives the result screen and the video player it
 * opens. saveMovie must run first in each test: it waits for the save, checks the file and builds
 * FinalActivity into saved and video. The Scanner shadow replaces the media scanner so that scans
 * never complete by themselves; it keeps the last path and callback, and tests call the callback
 * to let a share continue.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import app.gallery.select.ImageData;
import config.AdConfig;
import ps.photo.videomaker.music.activities.CreationVideoPlayActivity;
import ps.photo.videomaker.music.activities.FinalActivity;
import ps.photo.videomaker.music.activities.MainActivity;
import ps.photo.videomaker.music.activities.MovieActivity;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SaveMovieTest.Scanner.class)
public class SaveMovieTest {
    /** The media scanner: it keeps the listener the app hands over, so the test can answer. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Static because the shadowed method is static; each scan overwrites both fields, so they
         * are read right after the click that scanned.
         */
        static MediaScannerConnection.OnScanCompletedListener listener;
        static String path;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // Only the first path is kept.
            path = paths[0];
            listener = callback;
        }
    }

    private FinalActivity saved;
    private File video;

    private void saveMovie() throws Exception {
        MovieActivity movie = Movie.open();
        movie.findViewById(R.id.btnFinish).performClick();
        // The screen finishes once saving is done, and the label must then read 100%.
        Device.waitFor(movie::isFinishing);
        assertTrue(movie.savingText.getText().toString().endsWith(" 100%"));
        Intent result = shadowOf(movie).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), result.getComponent().getClassName());
        // The VIDEO extra is a file Uri whose path names the written video.
        video = new File(((Uri) result.getParcelableExtra("VIDEO")).getPath());
        assertTrue(video.getName().matches("Story_maker_.*\\.mp4"));
        long photos = 0;
        for (ImageData photo : SelectedPhotoActivity.selectedPhotos) {
            photos += new File(photo.imagePath).length();
        }
        // A sanity check on size: the video must be larger than the three source photos together.
        assertTrue(video.length() > photos);
        // AdConfig is static, so this is fixed before the result screen is built.
        AdConfig.clickCount = 1;
        saved = Robolectric.buildActivity(FinalActivity.class, result).setup().get();
    }

    @Test
    public void finishWritesTheMovieAndTheThumbnailPlaysIt() throws Exception {
        saveMovie();
        saved.findViewById(R.id.videoView_thumbnail).performClick();
        assertEquals(CreationVideoPlayActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        // The thumbnail passes the video path through the static AdConfig.videoPath.
        assertEquals(video.getAbsolutePath(), AdConfig.videoPath);
    }

    @Test
    public void shareGoesToTheInstalledAppOrTheStore() throws Exception {
        saveMovie();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering this package makes the first share button find it installed.
        shadowOf(saved.getPackageManager()).installPackage(whatsapp);
        saved.findViewById(R.id.Lout_wts).performClick();
        assertEquals(video.getAbsolutePath(), Scanner.path);
        // Sharing waits for the scan; completing it sends ACTION_SEND to that package with a
        // content Uri.
        Scanner.listener.onScanCompleted(Scanner.path, null);
        Intent send = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        saved.findViewById(R.id.Lout_insta).performClick();
        Intent store = shadowOf(saved).getNextStartedActivity();
        // The second share app is not installed, so its button opens its store page.
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), store.getData());

        saved.findViewById(R.id.Lout_more).performClick();
        // The "more" button also waits for a scan and then opens a chooser.
        Scanner.listener.onScanCompleted(Scanner.path, null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(saved).getNextStartedActivity().getAction());
    }

    @Test
    public void playerPlaysTheVideoAndSharesIt() throws Exception {
        saveMovie();
        saved.findViewById(R.id.videoView_thumbnail).performClick();
        // Built without an intent; the player finds the video through AdConfig.videoPath set by
        // the thumbnail click.
        CreationVideoPlayActivity player = Robolectric.buildActivity(CreationVideoPlayActivity.class).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf(player.videoView).getVideoURIString());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(player.getPackageManager()).installPackage(whatsapp);
        player.findViewById(R.id.Lout_wts).performClick();
        // Here the send intent appears without completing a scan.
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        player.findViewById(R.id.Lout_fb).performClick();
        // An app that is not installed gives a toast instead of a started activity.
        assertEquals("Installed Facebook First", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.Lout_more).performClick();
        // The player's "more" button starts ACTION_SEND, where the result screen opened a chooser.
        assertEquals(Intent.ACTION_SEND, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void homeGoesToTheMainScreen() throws Exception {
        saveMovie();
        saved.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
}
