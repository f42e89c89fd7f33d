/*
 * Prepares a fake device with the media store, three coloured photos, a 120-frame MP3, granted
 * storage and no active network. It then launches SplashActivity and follows each activity that
 * gets started. The last screen's view tree is walked for visible texts and drawn into a PNG.
 */
package ps.photo.videomaker.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ps.photo.videomaker.music.activities.SplashActivity;

/**
 * Starts the app as a phone would (README: the start command): the device's part is done here,
 * then SplashActivity runs and the screens it opens are followed until the main screen, whose
 * texts are printed and whose picture is saved to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Device.mediaStore();
        Device.photo("DCIM/Camera/IMG_0001.jpg", 64, 48, Color.RED);
        Device.photo("DCIM/Camera/IMG_0002.jpg", 64, 48, Color.GREEN);
        Device.photo("Pictures/Holiday/IMG_0003.jpg", 64, 48, Color.BLUE);
        Device.mp3("Music/song.mp3", 120);
        Device.grantStorage();
        // A null active network makes the app see no connection.
        shadowOf(Device.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // Advances the main looper's clock by three seconds so delayed work posted by the splash
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        // Each later screen is built with setup() only, without advancing the clock, so only
        // starts made during its creation are followed. A screen that starts nothing ends the
        // chain.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view already has its laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed too; empty texts are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
