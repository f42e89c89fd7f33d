/*
 * Stands in for the phone. mediaStore points external storage at the public directory root,
 * registers the media store provider and clears static state left from an earlier test.
 * grantStorage grants the storage permissions, photo and mp3 write sample files under that root,
 * and waitFor pumps the main looper until a condition holds. Call mediaStore before writing files
 * so storage() resolves against the redirected root.
 */
package ps.photo.videomaker.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import config.AdConfig;
import mediastore.MediaStoreProvider;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.Robolectric;

/** The host's part for tests: the media store, storage permission, sample files, waiting. */
public final class Device {
    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * External storage as on a phone (public folders under its root), the media store over it, and
     * the static state a new process starts with (the app's settings, Dexter's request, the
     * FileProvider's roots).
     */
    public static void mediaStore() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The provider is registered under the "media" authority, so content queries there reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // videoDir is rebuilt under the new Pictures folder, so output follows the redirected
        // storage.
        AdConfig.videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AdConfig.appFolder);
        AdConfig.clickCount = 0;
        AdConfig.interactionCount = 0;
        AdConfig.adCounter = 0;
        AdConfig.splashOn = 0;
        AdConfig.openAdsOn = 0;
        try {
            java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
            java.lang.reflect.Field providerRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            providerRoots.setAccessible(true);
            ((java.util.Map<?, ?>) providerRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than letting it run with stale state.
            throw new AssertionError(e);
        }
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Only the parent folders are created; the file itself appears when something writes to
        // it.
        file.getParentFile().mkdirs();
        return file;
    }

    /** A w x h picture in one colour, as JPEG or PNG by its name. */
    public static File photo(String path, int w, int h, int color) throws IOException {
        File file = storage(path);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name not ending in .png is written as JPEG at quality 90, which can shift the
            // colour slightly.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File photo(String path) throws IOException {
        // The default sample is 40 x 30 and blue.
        return photo(path, 40, 30, Color.BLUE);
    }

    /**
     * An MP3 of frames MPEG 1 layer III, 128 kbit/s, 44.1 kHz, mono (417 bytes, 1152 samples each),
     * each frame's global gain set to its index.
     */
    public static File mp3(String path, int frames) throws IOException {
        File file = storage(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xff;
                frame[1] = (byte) 0xfb;
                frame[2] = (byte) 0x90;
                frame[3] = (byte) 0xc0;
                // The gain wraps at 256, so frame 300 gets 44.
                int gain = i % 256;
                // side info bits 39..46 (after 9 + 5 + 4 + 12 + 9) hold global_gain
                frame[4 + 4] |= (byte) (gain >> 7);
                // For gain 200, the top bit (1) lands in the low bit of byte 8, and the other
                // seven bits (72) fill the top of byte 9 as 144.
                frame[4 + 5] |= (byte) ((gain & 0x7f) << 1);
                // Every frame is 417 bytes, so 120 frames make 50,040 bytes and 120 x 1152 / 44100
                // ≈ 3.13 s of audio.
                out.write(frame);
            }
        }
        return file;
    }

    /** Runs the main looper, letting background threads work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A 20-second wall-clock limit ends waits that never succeed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the main looper's clock 16 ms ahead, then sleeps 5 ms of real time
            // so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever is due once the condition holds; when the condition is already true, this
        // is all waitFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
