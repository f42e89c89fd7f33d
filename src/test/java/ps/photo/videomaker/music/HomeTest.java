/*
 * Robolectric tests of the splash, home, settings and exit screens against a local web server that
 * serves the ad settings, a store page and the app-server reply. They check parsing of the served
 * settings, the update offer when the store version differs, launch counting in default
 * preferences, and the interaction gate that Start, Creation and Back go through. nextAfterGate
 * covers screens opened from the gate's timer thread, while next covers screens opened on the main
 * thread. offline removes network info so connectivity checks fail.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.AdConfig;
import ps.photo.videomaker.music.activities.ExitActivity;
import ps.photo.videomaker.music.activities.MainActivity;
import ps.photo.videomaker.music.activities.SettingActivity;
import ps.photo.videomaker.music.activities.SplashActivity;
import ps.photo.videomaker.music.activities.VideoListActivity;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String CONFIG = "http://ads-config.example/Ads_id/ps_video_maker_v1_3.php";
    private static final String STORE = "https://play.google.com/store/apps/details";
    private LocalWeb web;

    /**
     * Every test gets a media store with one photo and a plain "ok" reply at the app-server
     * address, so startup requests have something to read.
     */
    @Before
    public void device() throws Exception {
        Device.mediaStore();
        Device.photo("DCIM/Camera/a.jpg");
        web = new LocalWeb();
        web.page("http://appserver.example/GCM/gcm.php", "ok");
    }

    @After
    public void closeWeb() throws Exception {
        web.close();
    }

    /**
     * Clears the active network info, so the app's connectivity checks see no network.
     */
    private static void offline() {
        shadowOf(Device.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * The screen that the interstitial gate's timer thread opens once the gate's callback has run:
     * the main thread stays still meanwhile, so the two threads don't both drive the harness.
     */
    private static String nextAfterGate(Activity activity) throws InterruptedException {
        // Drains the main looper once so the gate's callback runs. Then only the test thread
        // polls, with a non-consuming peek, every 20 ms for up to 100 tries (2 s). It then reads
        // the intent through next, which also covers the case where nothing has arrived yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Intent started = shadowOf(activity).peekNextStartedActivity();
            if (started != null) {
                return next(activity);
            }
        }
        return next(activity);
    }

    /**
     * Same polling as the ad tests: the intent is consumed, and it goes through a one-element
     * array because the lambda cannot assign a local.
     */
    private static String next(Activity activity) {
        Intent[] started = new Intent[1];
        Device.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void splashTakesTheServedSettingsAndGoesOnWithoutAnAd() {
        Device.grantStorage();
        // A complete settings record with storage granted leads to MainActivity, and every field
        // is copied into AdConfig, including splash_on, full 5, banner 2 and ads_to_click.
        web.page(CONFIG, "{\"Ads_id\":[{\"Admob_open_ads\":\"open\",\"Admob_splash\":\"splash\",\"Admob_full_1\":\"f1\","
                + "\"Admob_full_2\":\"f2\",\"Admob_full_3\":\"f3\",\"Admob_full_4\":\"f4\",\"Admob_full_5\":\"f5\","
                + "\"Admob_banner_1\":\"b1\",\"Admob_banner_2\":\"b2\",\"Admob_native_1\":\"n1\",\"Admob_native_2\":\"n2\","
                + "\"Games_link\":\"g\",\"Games_link2\":\"g2\",\"splash_on\":1,\"open_ads_on\":0,\"ads_to_click\":4}]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(1, AdConfig.splashOn);
        assertEquals("f5", AdConfig.full5Id);
        assertEquals("b2", AdConfig.banner2Id);
        assertEquals(4, AdConfig.adsToClick);
    }

    @Test
    public void aMissingKeyKeepsTheFieldsBeforeIt() {
        AdConfig.full3Id = "kept";
        // The record stops after Admob_full_2. Fields up to full 2 are set, full 3 keeps the value
        // assigned before, and splashOn stays 0. Storage is not granted in this test, and the
        // splash goes to PermissionActivity.
        web.page(CONFIG, "{\"Ads_id\":[{\"Admob_open_ads\":\"open\",\"Admob_splash\":\"splash\",\"Admob_full_1\":\"f1\",\"Admob_full_2\":\"f2\"}]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ps.photo.videomaker.music.activities.PermissionActivity.class.getName(), next(splash));
        assertEquals("f2", AdConfig.full2Id);
        assertEquals("kept", AdConfig.full3Id);
        assertEquals(0, AdConfig.splashOn);
    }

    @Test
    public void aDifferentStoreVersionOffersTheUpdateAndLaunchesAreCounted() {
        // A store version that differs from the app's opens an update dialog, and its button
        // starts a view intent for the market details URI of the app's package. The launch counter
        // stored under AdConfig.configKey must reach 2.
        web.page(STORE, "<html><body><div>Current Version<span>2.0</span></div></body></html>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.update).performClick();
        assertEquals(Uri.parse("market://details?id=ps.photo.videomaker.music"), shadowOf(main).getNextStartedActivity().getData());
        Device.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(main).getInt(AdConfig.configKey, 0) == 2);
    }

    @Test
    public void theSameStoreVersionOffersNothing() {
        // When the store shows the same version, the test waits three seconds of real time; no
        // dialog may appear, and the counter still reads 2.
        web.page(STORE, "<html><body><div>Current Version<span>1.3</span></div></body></html>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long until = System.currentTimeMillis() + 3000;
        Device.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt(AdConfig.configKey, 0));
    }

    @Test
    public void startAndCreationOpenTheirScreensThroughTheInteractionGate() throws Exception {
        // Offline and with storage granted, Start reaches the picker through the gate and the
        // count becomes 1. The first Creation tap makes it 2, and the second drops it back to 0,
        // with VideoListActivity started each time.
        offline();
        Device.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Start button ignores taps within a second of the last (the first counts from boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.Start).performClick();
        assertEquals(ImageSelection_1.class.getName(), nextAfterGate(main));
        assertEquals(1, AdConfig.interactionCount);
        main.findViewById(R.id.Creation).performClick();
        assertEquals(VideoListActivity.class.getName(), next(main));
        assertEquals(2, AdConfig.interactionCount);
        main.findViewById(R.id.Creation).performClick();
        assertEquals(VideoListActivity.class.getName(), next(main));
        assertEquals(0, AdConfig.interactionCount);
    }

    @Test
    public void withoutStorageStartOpensNoPicker() {
        // Without storage, Start may start some other screen but never the picker, and the
        // interaction count stays 0.
        offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Start button ignores taps within a second of the last (the first counts from boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.Start).performClick();
        Device.waitFor(() -> true);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started == null || !started.getComponent().getClassName().equals(ImageSelection_1.class.getName()));
        assertEquals(0, AdConfig.interactionCount);
    }

    @Test
    public void settingsPrivacyNeedsANetwork() {
        // Online, the privacy entry starts a view intent for the policy page. Offline, the same
        // tap only shows the connection toast.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(Uri.parse("https://privacy-policy.example/policy.html"), shadowOf(settings).getNextStartedActivity().getData());
        offline();
        settings.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToExit() throws Exception {
        // Back goes through the gate to ExitActivity. On separate exit screens, both No and Yes
        // finish the screen.
        offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextAfterGate(main));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        leave.findViewById(R.id.btnYes).performClick();
        assertTrue(leave.isFinishing());
    }
}
