/*
 * Robolectric tests of the photo picker with two folders, Camera (two photos) and Holiday (one).
 * openFolder, FolderNameMatch, tap and pick drive it the way a finger would: open the folder list,
 * find the row whose label matches a bucket, and tap thumbnail cells at their centres. The tests
 * check that picks from both folders reach SelectedPhotoActivity in pick order, that Next refuses
 * too few or too many photos, and that removing and clearing picks update the count and the Next
 * label.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.AdConfig;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.gallery.ImageSelection_1;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private ImageSelection_1 gallery;
    private String camera;
    private String holiday;

    /**
     * Buckets are told apart by their first image: the bucket starting with c.jpg is Holiday and
     * any other is Camera. clickCount is set before the picker is built so the activity starts
     * with it.
     */
    @Before
    public void pickerWithTwoFolders() throws Exception {
        Device.mediaStore();
        Device.grantStorage();
        Device.photo("DCIM/Camera/a.jpg");
        Device.photo("DCIM/Camera/b.jpg");
        File c = Device.photo("Pictures/Holiday/c.jpg");
        MyApplication.instance.loadImageBuckets();
        camera = null;
        for (String id : MyApplication.instance.bucketIds) {
            if (MyApplication.instance.buckets.get(id).get(0).imagePath.equals(c.getAbsolutePath())) {
                holiday = id;
            } else {
                camera = id;
            }
        }
        AdConfig.clickCount = 1;
        gallery = Robolectric.buildActivity(ImageSelection_1.class).setup().get();
    }

    /**
     * Lets the main thread settle before reading the list, so its adapter and holders reflect the
     * last action.
     */
    private RecyclerView list(int id) {
        Device.waitFor(() -> true);
        return gallery.findViewById(id);
    }

    /**
     * Opens the folder list if it is hidden, then taps the label of the first row whose name
     * matches the bucket. If no row matches, nothing is tapped. Every row must be laid out,
     * because findViewHolderForAdapterPosition has holders only for laid-out rows.
     */
    private void openFolder(String bucketId) {
        if (gallery.folderList.getVisibility() != View.VISIBLE) {
            gallery.findViewById(R.id.folderHeader).performClick();
        }
        RecyclerView folders = list(R.id.rvFolders);
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View row = folders.findViewHolderForAdapterPosition(i).itemView;
            if (((FolderNameMatch) () -> bucketId).matches(row)) {
                tap(row, row.findViewById(R.id.textView1));
                return;
            }
        }
    }

    /**
     * A row matches when its label equals the name of the directory holding the bucket's first
     * image; for example, Pictures/Holiday/c.jpg matches "Holiday". id() comes from a lambda at
     * the call site.
     */
    private interface FolderNameMatch {
        String id();

        default boolean matches(View row) {
            String name = ((TextView) row.findViewById(R.id.textView1)).getText().toString();
            String path = MyApplication.instance.buckets.get(id()).get(0).imagePath;
            return new File(path).getParentFile().getName().equals(name);
        }
    }

    /** A finger's tap on the middle of a part of a list item, as the item gets it. */
    private static void tap(View item, View part) {
        // The part's drawing rect is in its own coordinates, so it is offset into the item's
        // coordinates before the down and up events are sent to the item at its centre.
        Rect place = new Rect();
        part.getDrawingRect(place);
        ((ViewGroup) item).offsetDescendantRectToMyCoords(part, place);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            item.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, place.centerX(), place.centerY(), 0));
        }
        Device.waitFor(() -> true);
    }

    /**
     * Waits for the thumbnail to load before tapping, then returns the path of the most recent
     * selection. Tapping the same cell again adds it again.
     */
    private String pick(int position) {
        RecyclerView grid = list(R.id.rvImages);
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        ImageView thumb = cell.findViewById(R.id.imageView1);
        Device.waitFor(() -> thumb.getDrawable() != null);
        tap(cell, thumb);
        return MyApplication.instance.selectedItems.get(MyApplication.instance.selectedItems.size() - 1).imagePath;
    }

    @Test
    public void picksFromTwoFoldersReachSelectedPhotosInOrder() {
        // Draws the expand icon offscreen. The pixel at half its width and two thirds of its
        // height must not be fully transparent.
        Bitmap chevron = Bitmap.createBitmap(gallery.expandIcon.getWidth(), gallery.expandIcon.getHeight(), Bitmap.Config.ARGB_8888);
        gallery.expandIcon.draw(new Canvas(chevron));
        assertNotEquals(0, Color.alpha(chevron.getPixel(chevron.getWidth() / 2, chevron.getHeight() * 2 / 3)));
        openFolder(camera);
        List<String> picked = new ArrayList<>();
        picked.add(pick(0));
        picked.add(pick(1));
        openFolder(holiday);
        // Opening Holiday makes it the current bucket, and its grid holds its single image.
        assertEquals(holiday, MyApplication.instance.currentBucketId);
        assertEquals(1, list(R.id.rvImages).getAdapter().getItemCount());
        picked.add(pick(0));
        assertEquals("(3)", gallery.countText.getText().toString());
        assertEquals("Next(3)", gallery.nextButton.getText().toString());

        // Next starts SelectedPhotoActivity, and the static selectedPhotos must list the three
        // paths in pick order across both folders.
        gallery.nextButton.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SelectedPhotoActivity.class.getName(), next.getComponent().getClassName());
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < SelectedPhotoActivity.selectedPhotos.size(); i++) {
            selected.add(SelectedPhotoActivity.selectedPhotos.get(i).imagePath);
        }
        assertEquals(picked, selected);
    }

    @Test
    public void nextRefusesTwoAndSixteen() {
        openFolder(camera);
        pick(0);
        pick(0);
        // Picking cell 0 twice selects it twice, and the cell's label shows "02".
        assertEquals("02", ((TextView) list(R.id.rvImages).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView1)).getText().toString());
        gallery.nextButton.performClick();
        // Two picks are too few for Next. Fourteen more picks make sixteen, which is over the
        // maximum of fifteen, so Next shows the limit toast and starts no screen.
        assertEquals("Please Select more then 2 Images for create video", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 14; i++) {
            pick(1);
        }
        gallery.nextButton.performClick();
        assertEquals("You can Select Maximum 15 Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void removeAndClearUpdateCountAndNext() {
        openFolder(camera);
        pick(0);
        pick(1);
        pick(1);
        RecyclerView strip = list(R.id.rvSelected);
        // Three picks, one of them a duplicate, then removing the first strip entry leave two.
        // Clear empties the list, and the counter shows "(0)".
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        assertEquals(2, MyApplication.instance.selectedItems.size());
        assertEquals("(2)", gallery.countText.getText().toString());
        assertEquals("Next(2)", gallery.nextButton.getText().toString());
        gallery.findViewById(R.id.btnClear).performClick();
        assertEquals(0, MyApplication.instance.selectedItems.size());
        assertEquals("(0)", gallery.countText.getText().toString());
    }
}
