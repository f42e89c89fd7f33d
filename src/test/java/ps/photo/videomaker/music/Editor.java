/*
 * Sets up the path a user takes into the photo editor and offers gestures for tests on it. open
 * resets the device, selects a sample photo and a blue one, taps Edit on the selected-photos
 * screen, and builds EditPhotoActivity from the intent it started. tapItem and tapIn click list
 * items in whichever tool page is showing, and doubleTap sends a two-tap touch sequence to a view.
 */
package ps.photo.videomaker.music;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.gallery.select.ImageData;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;

/** Opens the photo editor through the selected-photos screen's Edit, on a blue photo (200 x 150 unless given). */
public final class Editor {
    /**
     * This is kept so tests can reach the selected-photos screen after open, for example to check
     * results sent back to it.
     */
    public static SelectedPhotoActivity photos;

    private Editor() {
    }

    public static EditPhotoActivity open() throws Exception {
        return open(200, 150);
    }

    public static EditPhotoActivity open(int width, int height) throws Exception {
        Device.mediaStore();
        Device.grantStorage();
        SelectedPhotoActivity.selectedPhotos = new ArrayList<>();
        SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, Device.photo("DCIM/a.jpg").getAbsolutePath()));
        SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, Device.photo("DCIM/blue.png", width, height, Color.BLUE).getAbsolutePath()));
        photos = Robolectric.buildActivity(SelectedPhotoActivity.class).setup().get();
        // Index 1 makes the editor open the blue photo.
        photos.selectedIndex = 1;
        photos.findViewById(R.id.btnEditPhoto).performClick();
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
                shadowOf(photos).getNextStartedActivityForResult().intent).setup().get();
        // Runs what is pending on the main looper once before the editor is returned.
        Device.waitFor(() -> true);
        return editor;
    }

    /** Shows a tool page and taps the item at position of its list. */
    public static void tapItem(EditPhotoActivity editor, int page, int list, int position) {
        editor.toolTabLayout.getTabAt(page).select();
        tapIn(editor, list, position);
    }

    public static void tapIn(EditPhotoActivity editor, int list, int position) {
        Device.waitFor(() -> {
            // The list is looked up afresh each round, since a page may not have created or laid
            // it out yet.
            RecyclerView view = visibleList(editor.getWindow().getDecorView(), list);
            return view != null && view.findViewHolderForAdapterPosition(position) != null;
        });
        visibleList(editor.getWindow().getDecorView(), list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView visibleList(View root, int id) {
        // Several pages may use the same list id, so only a shown list with a nonzero width
        // counts, and the first one found depth-first wins.
        if (root.getId() == id && root.isShown() && root.getWidth() > 0) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = visibleList(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 50}, {MotionEvent.ACTION_DOWN, 120}, {MotionEvent.ACTION_UP, 170}};
        for (int[] step : steps) {
            // Each tap's down time is its own DOWN: t for the first pair and t + 120 for the
            // second, while event times run 0, 50, 120 and 170 ms.
            MotionEvent event = MotionEvent.obtain(t + (step[1] >= 120 ? 120 : 0), t + step[1], step[0], x, y, 0);
            view.dispatchTouchEvent(event);
            // Events are recycled once dispatched, since obtain hands out pooled objects.
            event.recycle();
        }
    }
}
