/*
 * Checks bundled library pieces directly, without the app's screens: priority mapping, telemetry
 * sent through the PlayServices binder, the measurement wrapper and event submitter feeding a
 * TaskExecutor, data-collection precedence, and two animators. Work queued on a TaskExecutor is
 * drained with flush before its fields are read. PlayServices.binder and the animator duration
 * scale are process-wide, so the tests that change them restore them before finishing.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import analytics.TaskExecutor;
import app.animation.AnimationListener;
import app.animation.FractionAnimator;
import app.consent.DataCollectionSettings;
import app.events.TaskSubmitter;
import app.measurement.MeasurementServiceWrapper;
import app.priority.PriorityMapping;
import app.recycler.swipe.SwipeConfig;
import app.recycler.swipe.SwipeItemAnimator;
import app.telemetry.ClientTelemetryApi;
import client.PlayServices;
import client.TelemetryData;
import client.TelemetryOptions;
import feature.Feature;
import featurelists.TelemetryFeatures;
import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Queues a latch countdown behind earlier work; when the executor runs tasks in submission
     * order, the countdown runs only after everything queued before it. The 5 s limit turns a
     * stuck executor into a failure instead of a hang.
     */
    private static void flush(TaskExecutor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        executor.executor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void priorityMapsBothWaysAndRefusesUnknownValues() {
        for (Priority priority : new Priority[]{Priority.DEFAULT, Priority.VERY_LOW, Priority.HIGHEST}) {
            // Round trip through the int value must give back the same priority for each sample.
            assertEquals(priority, PriorityMapping.fromValue(PriorityMapping.getValue(priority)));
        }
        assertEquals(2, PriorityMapping.getValue(Priority.HIGHEST));
        // 7 maps to no priority, so fromValue throws with the value in the message.
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(7));
        assertEquals("Unknown Priority for value 7", unknown.getMessage());
    }

    @Test
    public void telemetryReachesTheServiceUnlessItLacksTheFeature() {
        ClientTelemetryApi api = new ClientTelemetryApi(Device.app(), new TelemetryOptions("maps"));
        Task<Void> sent = api.sendTelemetry(new TelemetryData(4, "started", "stopped"));
        assertTrue(sent.isSuccessful());
        // The last element is the telemetry this send delivered.
        TelemetryData received = PlayServices.binder.received.get(PlayServices.binder.received.size() - 1);
        assertEquals(4, received.version);
        assertEquals("stopped", received.lines[1]);
        // The api name given to TelemetryOptions reaches the binder's extra arguments under "api".
        assertEquals("maps", PlayServices.binder.extraArgs.getString("api"));

        // With no advertised features the send completes, but unsuccessfully, instead of reaching
        // the service.
        PlayServices.binder.features = new Feature[0];
        try {
            Task<Void> refused = api.sendTelemetry(new TelemetryData(5));
            assertTrue(refused.isComplete());
            assertFalse(refused.isSuccessful());
        } finally {
            // Restored in finally because the binder is static and shared with other tests.
            PlayServices.binder.features = TelemetryFeatures.ALL;
        }
    }

    @Test
    public void measurementQueuesSettersAndWaitsForGetters() throws Exception {
        TaskExecutor service = new TaskExecutor();
        MeasurementServiceWrapper wrapper = new MeasurementServiceWrapper(service);
        wrapper.setUserId("user-1");
        wrapper.setScreenName("Home");
        Bundle defaults = new Bundle();
        defaults.putString("theme", "dark");
        wrapper.setDefaultEventParameters(defaults);
        // Setters and logEvent are queued on the executor, so the asserts below read its fields
        // only after flush.
        wrapper.logEvent("app", "open", null);
        flush(service);
        assertEquals("user-1", service.userId);
        assertEquals("dark", service.defaultParameters.getString("theme"));
        assertEquals("open", service.events.get(0)[1]);
        assertEquals("Home", wrapper.getCurrentScreenName());
        assertEquals(service.appInstanceId, wrapper.getAppInstanceId());
        assertEquals(service.gmpAppId, wrapper.getGmpAppId());
        assertNull(wrapper.getCurrentScreenClass());
        service.userProperties.put("plan", "free");
        // The prefix "pl" selects the single "plan" property.
        assertEquals(1, wrapper.getUserProperties("app", "pl").size());
        assertEquals(25, wrapper.getMaxUserProperties("app"));
        // Checked without a flush, so sendEvent has stored the event by the time it returns,
        // unlike logEvent.
        wrapper.sendEvent("app", "share", null);
        assertEquals("share", service.events.get(1)[1]);
    }

    @Test
    public void submittedEventsReachTheExecutor() throws Exception {
        TaskExecutor service = new TaskExecutor();
        new TaskSubmitter(service).submitEvent("purchase", "ps.photo.videomaker.music", 42);
        flush(service);
        assertEquals("purchase", service.events.get(0)[1]);
        // The numeric id 42 arrives in the event's bundle as the string "42".
        assertEquals("42", ((Bundle) service.events.get(0)[2]).getString("id"));
        // A null executor fails when an event is submitted.
        assertThrows(NullPointerException.class, () -> new TaskSubmitter(null).submitEvent("a", "b", 1));
    }

    @Test
    public void dataCollectionReadsStoredValueThenManifestThenDefault() throws Exception {
        Context context = Device.app();
        // With no manifest entry and no stored preference the default is enabled.
        assertTrue(new DataCollectionSettings(context, "default", null).enabled);
        Bundle meta = new Bundle();
        meta.putBoolean("firebase_data_collection_default_enabled", false);
        // Puts the manifest meta-data flag to false, which the next instance reads.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        assertFalse(new DataCollectionSettings(context, "manifest", null).enabled);
        // The preference file name ends with the name passed to the constructor, "stored", so
        // earlier instances with other names do not see this value; a stored true outranks the
        // manifest's false.
        context.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:stored", 0)
                .edit().putBoolean("firebase_data_collection_default_enabled", true).commit();
        assertTrue(new DataCollectionSettings(context, "stored", null).enabled);
    }

    @Test
    public void fractionAnimatorReportsStartFractionsAndEnd() {
        FractionAnimator animator = new FractionAnimator(new LinearInterpolator());
        List<String> heard = new ArrayList<>();
        animator.listener = new AnimationListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onUpdate(float fraction) {
                heard.add(String.valueOf(fraction));
            }

            @Override
            public void onEnd() {
                heard.add("end");
            }
        };
        // With -1 the animator runs for 150 ms, as the next assert shows.
        animator.startAnimation(-1);
        assertEquals(150, animator.animator.getDuration());
        // Idling 200 ms, past the 150 ms duration, lets the animation finish, so the last update
        // is 1.0 followed by the end callback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("start", heard.get(0));
        assertEquals("1.0", heard.get(heard.size() - 2));
        assertEquals("end", heard.get(heard.size() - 1));
        // The duration scale is static for every animator in the process, so it is put back to 1
        // for later tests.
        ValueAnimator.setDurationScale(1f);
    }

    @Test
    public void swipeAnimatorSlidesTheTargetByTheFraction() {
        RecyclerView list = new RecyclerView(Device.app());
        list.setLayoutManager(new LinearLayoutManager(Device.app(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(120, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // A 600 × 50 list with 120-wide items lays out positions 0, 1 and 2 at x 0, 120 and 240.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 50);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder after = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder before = list.findViewHolderForAdapterPosition(2);
        // 120 and 50 match the item width and height.
        SwipeItemAnimator animator = new SwipeItemAnimator(list, dragged, new SwipeConfig(0, 120, 50, new Rect()));
        animator.applyTranslation(dragged, after, 0.25f);
        // With fraction 0.25 and 120-wide items the item after the dragged one ends at -90, that
        // is -(1 - 0.25) × 120.
        assertEquals(-90f, after.itemView.getTranslationX(), 0f);
        animator.applyTranslation(after, dragged, 0.25f);
        // Swapping the pair moves the dragged item to 30, that is 0.25 × 120.
        assertEquals(30f, dragged.itemView.getTranslationX(), 0f);
        // The third item, not in either call, is left in place.
        assertEquals(0f, before.itemView.getTranslationX(), 0f);
    }
}
