/*
 * Runs SelectedPhotoActivity under Robolectric with native graphics. Each test first fills the
 * static SelectedPhotoActivity.selectedPhotos with three photo files. It then builds the screen
 * and checks what taps, a long-press drag, an edit reply and the movie button do to that list, to
 * selectedIndex and to the intents started. The static list is shared by the test and the screen,
 * so assertions read it back after each gesture. movieExtra checks that the same order reaches
 * MovieActivity. The list must be filled before open runs, since open waits for at least three
 * rows.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.select.ImageData;
import app.recycler.swipe.GridSpanSizeLookup;
import config.AdConfig;
import ps.photo.videomaker.music.activities.MovieActivity;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.photoeditor.Crop.CropActivity;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectedPhotosTest {
    /**
     * Absolute paths of a.jpg, b.jpg and c.jpg in seeding order, used as the expected values after
     * a reorder or an edit.
     */
    private final List<String> paths = new ArrayList<>();

    /**
     * Replaces the static list with a new one each time, so photos added or reordered by an
     * earlier test do not carry over.
     */
    @Before
    public void threePhotos() throws Exception {
        Device.mediaStore();
        Device.grantStorage();
        SelectedPhotoActivity.selectedPhotos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File file = Device.photo("DCIM/Camera/" + name);
            paths.add(file.getAbsolutePath());
            SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, file.getAbsolutePath()));
        }
        AdConfig.interactionCount = 1;
    }

    /**
     * setup() takes the activity through create, start and resume. The rows may appear later, so
     * this waits until at least three are attached; tests that add photos still need only three to
     * be present.
     */
    private SelectedPhotoActivity open() {
        SelectedPhotoActivity screen = Robolectric.buildActivity(SelectedPhotoActivity.class).setup().get();
        Device.waitFor(() -> screen.recyclerView.getChildCount() >= 3);
        return screen;
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
     * start caused by this click alone. PHOTO holds the paths in the screen's current order.
     */
    private List<String> movieExtra(SelectedPhotoActivity screen) {
        screen.findViewById(R.id.movie_add_float).performClick();
        Intent movie = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        return movie.getStringArrayListExtra("PHOTO");
    }

    /**
     * downTime and eventTime are both now, and metaState is 0. The event goes to the whole
     * RecyclerView, so x and y are in the list's own coordinates. recycle returns the event to the
     * pool once it has been dispatched.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapPreviewsThatPhoto() {
        SelectedPhotoActivity screen = open();
        // Clicks the third row (adapter position 2), which must make index 2 the selected one.
        screen.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, screen.selectedIndex);
        // The preview drawable may arrive after the click, so the test waits for it before using
        // the edit buttons.
        Device.waitFor(() -> screen.photoView.getDrawable() != null);
        screen.findViewById(R.id.btnEditPhoto).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditPhotoActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit request code is 113, the same code editReplyReplacesThePhotos sends back with
        // result 115.
        assertEquals(113, edit.requestCode);
        assertEquals(2, edit.intent.getIntExtra("POSITION", -1));
        // Only the crop target class is checked; its request code is not.
        screen.findViewById(R.id.btncropPhoto).performClick();
        assertEquals(CropActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void longPressAndDragMovesThePhoto() {
        SelectedPhotoActivity screen = open();
        RecyclerView strip = screen.recyclerView;
        View first = strip.getChildAt(0);
        View second = strip.getChildAt(1);
        // Every touch uses the vertical middle of a row, so all moves stay inside the strip.
        float y = first.getHeight() / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, first.getLeft() + first.getWidth() / 2f, y);
        // Advances the main looper just past the long-press timeout while the finger is still
        // down, so a long press is recognised before any move.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Moving from the centre of the first cell to the left edge of the second covers half a
        // cell width. For a 200px cell, the second cell should show translationX of about -100.
        touch(strip, MotionEvent.ACTION_MOVE, second.getLeft(), y);
        // Draws once into an offscreen bitmap before the translation is read, so whatever the
        // drawing pass sets is in place. The check allows 2px of slack.
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(-second.getWidth() / 2f, second.getTranslationX(), 2f);
        // Three quarters into the second cell is past its middle. On release the first and second
        // photos trade places, giving b, a, c.
        touch(strip, MotionEvent.ACTION_MOVE, second.getLeft() + second.getWidth() * 0.75f, y);
        touch(strip, MotionEvent.ACTION_UP, second.getLeft() + second.getWidth() * 0.75f, y);
        Device.waitFor(() -> true);
        List<String> expected = Arrays.asList(paths.get(1), paths.get(0), paths.get(2));
        assertEquals(expected, Arrays.asList(SelectedPhotoActivity.selectedPhotos.get(0).imagePath,
                SelectedPhotoActivity.selectedPhotos.get(1).imagePath, SelectedPhotoActivity.selectedPhotos.get(2).imagePath));
        // selectedIndex ends at 1, the place the dragged photo now holds.
        assertEquals(1, screen.selectedIndex);
        assertEquals(expected, movieExtra(screen));
    }

    @Test
    public void holdingAPhotoAtTheEndScrollsToTheEndThenPullsTheEdge() throws Exception {
        for (int i = 0; i < 5; i++) {
            SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, Device.photo("DCIM/Camera/more" + i + ".jpg").getAbsolutePath()));
        }
        SelectedPhotoActivity screen = open();
        RecyclerView strip = screen.recyclerView;
        // A one-element array lets the anonymous EdgeEffect count pulls, since a captured local
        // must be effectively final.
        int[] pulls = {0};
        // Replaces the decoration's end edge with one that counts onPull calls instead of drawing.
        screen.dragSelectHelper.edgeDecoration.secondEdge = new EdgeEffect(screen) {
            @Override
            public void onPull(float deltaDistance) {
                pulls[0]++;
            }
        };
        float y = strip.getChildAt(0).getHeight() / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, 10, y);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Moves in 20px steps from x=10 to just short of the width. For a 480px strip the last
        // move is at 470, which keeps the finger held near the end.
        for (int x = 10; x < strip.getWidth(); x += 20) {
            touch(strip, MotionEvent.ACTION_MOVE, x, y);
        }
        // 1.5 s on the main looper gives any scrolling driven by the held drag time to reach the
        // end and pull the edge.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(pulls[0] > 0);
        // Four rows are attached once the strip reaches the end.
        assertEquals(4, strip.getChildCount());
        touch(strip, MotionEvent.ACTION_UP, strip.getWidth() - 10, y);
        Device.waitFor(() -> true);
        // The last row's right edge equals the strip width, so the strip has stayed scrolled fully
        // to the end.
        assertEquals(strip.getWidth(), strip.getChildAt(strip.getChildCount() - 1).getRight());
        // The dragged first photo ends at index 7, the last of the eight.
        assertEquals(paths.get(0), SelectedPhotoActivity.selectedPhotos.get(7).imagePath);
    }

    @Test
    public void editReplyReplacesThePhotos() throws Exception {
        SelectedPhotoActivity screen = open();
        String edited = Device.photo("Pictures/edited.jpg").getAbsolutePath();
        ArrayList<String> after = new ArrayList<>(Arrays.asList(paths.get(0), edited, paths.get(2)));
        // Sends what the edit screen would reply: request 113, result 115, the full AFTER list and
        // the edited POSITION 1.
        screen.onActivityResult(113, 115, new Intent().putStringArrayListExtra("AFTER", after).putExtra("POSITION", 1));
        assertEquals(edited, SelectedPhotoActivity.selectedPhotos.get(1).imagePath);
        // The movie button passes the whole AFTER list, with the edited path second.
        assertEquals(after, movieExtra(screen));
    }

    @Test
    public void fewerThanThreePhotosAreRefused() {
        // Leaves two photos. open() is not used here because it waits for three rows.
        SelectedPhotoActivity.selectedPhotos.remove(2);
        SelectedPhotoActivity screen = Robolectric.buildActivity(SelectedPhotoActivity.class).setup().get();
        screen.findViewById(R.id.movie_add_float).performClick();
        assertEquals(screen.getString(R.string.more_than_3_photos), ShadowToast.getTextOfLatestToast());
        // The refusal shows the toast and starts nothing, so the queue of started activities is
        // empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anUncaughtErrorStillReachesTheProcessHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> heard = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> heard.add(error));
        try {
            open();
            Thread failing = new Thread(() -> {
                throw new IllegalStateException("broken");
            });
            failing.start();
            // An uncaught exception goes to the handler on the failing thread before that thread
            // ends, so once join returns, heard holds the error.
            failing.join();
            assertEquals("broken", heard.get(0).getMessage());
        } finally {
            // Puts the earlier handler back so later tests in the same JVM do not use the
            // recording one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void gridSpanSizes() {
        // The lookup is built on a bare RecyclerView with no adapter or layout manager. Position 0
        // spans 1, position 1 spans 3, and position 2 throws.
        GridSpanSizeLookup lookup = new GridSpanSizeLookup(new RecyclerView(Device.app()));
        assertEquals(1, lookup.getSpanSize(0));
        assertEquals(3, lookup.getSpanSize(1));
        assertThrows(IllegalArgumentException.class, () -> lookup.getSpanSize(2));
    }
}
