/*
 * Drives the app's launch path in Robolectric on a device with one indexed photo and no active
 * network. Each test builds the splash screen, advances the main looper three seconds and reads
 * which activity it started next. The @Before setup must run first because both paths depend on
 * the offline device and the photo. With storage granted the splash goes straight to the main
 * screen; without it the permission screen comes first and opens the main screen once the grant
 * result arrives.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ps.photo.videomaker.music.activities.MainActivity;
import ps.photo.videomaker.music.activities.PermissionActivity;
import ps.photo.videomaker.music.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void offline() throws Exception {
        Device.mediaStore();
        Device.photo("DCIM/Camera/a.jpg");
        ConnectivityManager connectivity = Device.app().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private Intent launchOffline() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper callbacks posted up to 3 s ahead, so the splash's delayed hand-off must
        // fall inside this window or the isFinishing check fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void storageGrantedReachesMainScreen() {
        Device.grantStorage();
        Intent next = launchOffline();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // One bucket, because setup added only the single photo under DCIM/Camera.
        assertEquals(1, MyApplication.instance.bucketIds.size());
    }

    @Test
    public void storageRefusedAsksForItThenOpensMainScreen() {
        Intent next = launchOffline();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        permission.findViewById(R.id.btnAllow).performClick();
        // Storage is granted before the result is delivered, so any permission check made during
        // that callback sees it.
        Device.grantStorage();
        // Request code 100 with two results of 0, which is PERMISSION_GRANTED for each requested
        // permission.
        permission.onRequestPermissionsResult(100, PermissionActivity.PERMISSIONS, new int[]{0, 0});
        assertEquals(MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }
}
