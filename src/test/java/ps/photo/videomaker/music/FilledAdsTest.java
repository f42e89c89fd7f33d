/*
 * Tests of the splash, interstitial and back-press paths when the ad network fills. Setup prepares
 * the media store, grants storage, starts a local web server and turns fill on; teardown turns
 * fill off, clears the static interstitial and closes the server, because those fields are static
 * and would carry into the next test. splashWith serves the ad settings and builds the splash
 * screen, and next waits for and reads the screen an activity starts.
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
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import admob.AdNetwork;
import app.ads.ui.InterstitialAds;
import ps.photo.videomaker.music.activities.ExitActivity;
import ps.photo.videomaker.music.activities.MainActivity;
import ps.photo.videomaker.music.activities.SplashActivity;

/** The paths the app takes when the ad network fills: the test's own call makes it fill. */
@RunWith(RobolectricTestRunner.class)
public class FilledAdsTest {
    private LocalWeb web;

    @Before
    public void fill() throws Exception {
        Device.mediaStore();
        Device.grantStorage();
        web = new LocalWeb();
        AdNetwork.setFill(true);
    }

    @After
    public void noFill() throws Exception {
        AdNetwork.setFill(false);
        InterstitialAds.interstitialAd = null;
        web.close();
    }

    /**
     * Polls until the activity has started another, storing the intent in a one-element array
     * because the lambda can only assign through an effectively final reference.
     * getNextStartedActivity consumes the intent, so each started screen is read once.
     */
    private static String next(Activity activity) {
        Intent[] started = new Intent[1];
        Device.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    /**
     * Serves the settings with splash_on 1 and the given open_ads_on flag, then builds the splash
     * screen through setup so it fetches them.
     */
    private SplashActivity splashWith(int openAdsOn) {
        web.page("http://ads-config.example/Ads_id/ps_video_maker_v1_3.php", "{\"Ads_id\":[{\"Admob_open_ads\":\"o\",\"Admob_splash\":\"s\","
                + "\"Admob_full_1\":\"1\",\"Admob_full_2\":\"2\",\"Admob_full_3\":\"3\",\"Admob_full_4\":\"4\",\"Admob_full_5\":\"5\","
                + "\"Admob_banner_1\":\"b\",\"Admob_banner_2\":\"b\",\"Admob_native_1\":\"n\",\"Admob_native_2\":\"n\",\"Games_link\":\"\","
                + "\"Games_link2\":\"\",\"splash_on\":1,\"open_ads_on\":" + openAdsOn + ",\"ads_to_click\":3}]}");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void interstitialSplashWaitsShowsTheAdThenGoesOn() {
        SplashActivity splash = splashWith(0);
        // With open_ads_on 0 the splash shows a waiting dialog before MainActivity. Afterwards the
        // dialog is dismissed and splashAd is cleared.
        Device.waitFor(() -> splash.waitingDialog != null && splash.waitingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(!splash.waitingDialog.isShowing());
        assertNull(splash.splashAd);
    }

    @Test
    public void appOpenSplashShowsTheAdThenGoesOn() {
        // With open_ads_on 1 the app-open ad is shown, and appOpenAd is null once MainActivity has
        // started.
        SplashActivity splash = splashWith(1);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertNull(splash.appOpenAd);
    }

    @Test
    public void aLoadFailingWhileTheAdWaitsToShowStillShowsIt() {
        // Offline, a MainActivity loads an interstitial and showInterstitial starts showing it.
        // Then fill is turned off and a second MainActivity starts another load that fails. After
        // 700 ms of looper time adClosed must be true, so the failed load does not stop the
        // waiting ad.
        shadowOf(Device.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.waitFor(() -> InterstitialAds.interstitialAd != null);
        InterstitialAds.showInterstitial(main);
        AdNetwork.setFill(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(InterstitialAds.adClosed);
    }

    @Test
    public void theGateWaitsForTheAdToClose() throws Exception {
        // Back with a loaded interstitial shows a loading dialog and sets adShowing. Idling 700 ms
        // of looper time, draining the looper and sleeping 300 ms of real time give the gate's
        // timer thread time to start ExitActivity, after which the dialog is dismissed.
        shadowOf(Device.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.waitFor(() -> InterstitialAds.interstitialAd != null);
        main.onBackPressed();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(InterstitialAds.adShowing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(ExitActivity.class.getName(), next(main));
        assertTrue(!loading.isShowing());
    }
}
