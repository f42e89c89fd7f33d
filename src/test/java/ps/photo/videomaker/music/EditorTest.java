/*
 * Robolectric tests that drive the photo editor from Editor.open() with tab selections, taps and
 * hand-built touch events. They check the limit on stickers and emoji, text editing, the picture
 * saved on Done (its colours and proportions) and how a sticker follows a finger after a pinch.
 * stickerFromEachCategory and touch build the input, and isBlue classifies pixels read back from
 * saved files. Native graphics mode and a fixed 360x720dp screen give the decoded bitmaps real
 * pixels and stable sizes.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import sticker.StickerTabFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class EditorTest {
    /**
     * Selects the first tool tab and takes the first fragment as the sticker tab. It then taps the
     * first sticker on each of four pager pages, so callers start with exactly four stickers. The
     * always-true wait runs before the fragment list is read.
     */
    private static void stickerFromEachCategory(EditPhotoActivity editor) {
        editor.toolTabLayout.getTabAt(0).select();
        Device.waitFor(() -> true);
        StickerTabFragment stickers = (StickerTabFragment) editor.getSupportFragmentManager().getFragments().get(0);
        for (int category = 0; category < 4; category++) {
            stickers.viewPager.setCurrentItem(category);
            Editor.tapIn(editor, R.id.recyclerSticker, 0);
        }
    }

    @Test
    public void stickersAndEmojiUpToSixThenRemoveOne() throws Exception {
        EditPhotoActivity editor = Editor.open();
        stickerFromEachCategory(editor);
        assertEquals(4, editor.stickerCount);
        Editor.tapItem(editor, 1, R.id.recyclerEmoji, 0);
        Editor.tapItem(editor, 1, R.id.recyclerEmoji, 1);
        assertEquals(6, editor.stickerCount);
        // With six items placed the view has nine children, so three children are not placed
        // items. That is why the first placed item is later read at child index 3.
        assertEquals(9, editor.photoEditorView.getChildCount());
        // A seventh item is refused: the max-item toast text appears and the child count stays at
        // nine.
        Editor.tapItem(editor, 1, R.id.recyclerEmoji, 2);
        assertEquals(editor.getString(R.string.max_item), ShadowToast.getTextOfLatestToast());
        assertEquals(9, editor.photoEditorView.getChildCount());

        View placed = editor.photoEditorView.getChildAt(3);
        // The down touch at (5, 5) comes before the click on the item's close control, and closing
        // one item takes the count from six to five.
        placed.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        placed.findViewById(R.id.imgPhotoEditorClose).performClick();
        assertEquals(5, editor.stickerCount);
        // The waits cover each asynchronous step in turn: the birthday icon being inflated, the
        // dialog fragment being added, and then its view being shown. Without them,
        // findViewHolderForAdapterPosition has no laid-out holder at position 1.
        editor.toolTabLayout.getTabAt(2).select();
        Device.waitFor(() -> editor.findViewById(R.id.ic_birthday) != null);
        editor.findViewById(R.id.ic_birthday).performClick();
        Device.waitFor(() -> editor.birthdayDialog.isAdded());
        Device.waitFor(() -> editor.birthdayDialog.getView().isShown());
        ((androidx.recyclerview.widget.RecyclerView) editor.birthdayDialog.getView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        // A birthday item counts toward the same sticker total, bringing it back to six, which is
        // within the limit.
        assertEquals(6, editor.stickerCount);
    }

    @Test
    public void textIsAddedAndEditedAndDoneSavesThePhoto() throws Exception {
        EditPhotoActivity editor = Editor.open();
        stickerFromEachCategory(editor);
        // Selecting the text tab adds one text item that shows the double-tap placeholder string.
        editor.toolTabLayout.getTabAt(editor.textTabPosition).select();
        assertEquals(1, editor.textCount);
        assertEquals(editor.getString(R.string.doubletap), editor.textView.getText().toString());
        Device.waitFor(() -> editor.textView.isShown());
        View border = (View) editor.textView.getParent();
        // The double tap is aimed at the text view's centre in the coordinates of the border's
        // parent: the border's left and top plus half the text view's width and height.
        Editor.doubleTap((View) border.getParent(), border.getLeft() + editor.textView.getWidth() / 2f, border.getTop() + editor.textView.getHeight() / 2f);
        // The text dialog shows asynchronously, so the test waits until the latest dialog is
        // showing before typing into it.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtQuotes)).setText("Happy day");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        assertEquals("Happy day", editor.textView.getText().toString());
        // Once the text is confirmed, the top panel is gone while the image colour row and the
        // rotate bar are shown.
        assertEquals(View.GONE, editor.topPanel.getVisibility());
        assertTrue(editor.findViewById(R.id.rvImageColors).isShown());
        assertTrue(editor.findViewById(R.id.sbImageRotate).isShown());

        // Done sets result code 115 and an intent whose "AFTER" list holds the saved paths.
        // Passing it back to the photo list with request code 113 makes entry 1 point at the same
        // path as "AFTER" entry 1.
        editor.findViewById(R.id.btnDoneEdit).performClick();
        assertEquals(115, shadowOf(editor).getResultCode());
        Intent reply = shadowOf(editor).getResultIntent();
        SelectedPhotoActivity photos = Editor.photos;
        photos.onActivityResult(113, 115, reply);
        String saved = SelectedPhotoActivity.selectedPhotos.get(1).imagePath;
        assertEquals(reply.getStringArrayListExtra("AFTER").get(1), saved);
        // The saved picture must have a blue corner, a centre that is not blue, and a
        // width-to-height ratio of 200/150 ≈ 1.333 within 0.02.
        Bitmap picture = BitmapFactory.decodeFile(saved);
        int center = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        int corner = picture.getPixel(1, 1);
        assertEquals(true, isBlue(corner));
        assertEquals(false, isBlue(center));
        assertEquals(200f / 150, picture.getWidth() / (float) picture.getHeight(), 0.02f);
    }

    @Test
    public void portraitPhotoSavesAtItsProportions() throws Exception {
        // A 300x500 portrait photo saved with no edits must keep its 0.6 ratio. Both the pixel one
        // in from the top-left and the one two in from the bottom-right must be blue, so neither
        // edge is cropped or padded with another colour.
        EditPhotoActivity editor = Editor.open(300, 500);
        editor.findViewById(R.id.btnDoneEdit).performClick();
        Bitmap picture = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringArrayListExtra("AFTER").get(1));
        assertEquals(300f / 500, picture.getWidth() / (float) picture.getHeight(), 0.02f);
        assertTrue(isBlue(picture.getPixel(1, 1)));
        assertTrue(isBlue(picture.getPixel(picture.getWidth() - 2, picture.getHeight() - 2)));
    }

    /**
     * Builds one event with a pointer for each (x, y) pair in xy, with pointer ids 0, 1, … in
     * order; an odd trailing value is dropped by the integer division. For example, (10, 10, 60,
     * 60) gives two pointers at (10, 10) and (60, 60). The remaining arguments are meta and button
     * state 0, precisions 1, and device, edge flags, source and flags 0.
     */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers.length, pointers, places, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void afterAPinchAStickerMovesByTheFinger() throws Exception {
        EditPhotoActivity editor = Editor.open();
        // placePicture puts the drawable on rotatableView, which is the view the touches go to.
        editor.placePicture(R.drawable.overlay_text_1);
        View sticker = editor.rotatableView;
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The second finger's index, 1, is packed into the action by shifting it by
        // ACTION_POINTER_INDEX_SHIFT. It moves from (50, 50) to (60, 60) as a pinch, and then the
        // pointer at index 0 lifts because the pointer-up action carries no index bits.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 10, 10, 60, 60);
        touch(sticker, MotionEvent.ACTION_POINTER_UP, 10, 10, 60, 60);
        float x = sticker.getTranslationX();
        float y = sticker.getTranslationY();
        // With only one finger left at (60, 60), a move to (66, 60) must shift the sticker by
        // exactly 6 in x and 0 in y. The shift is measured from that finger's last place, not from
        // the lifted finger's (10, 10).
        touch(sticker, MotionEvent.ACTION_MOVE, 66, 60);
        assertEquals(x + 6, sticker.getTranslationX(), 0.01f);
        assertEquals(y, sticker.getTranslationY(), 0.01f);
    }

    /**
     * Uses channel thresholds rather than exact equality, so a pixel slightly changed by saving
     * still counts: blue above 200, red and green each below 40.
     */
    private static boolean isBlue(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 40 && Color.green(color) < 40;
    }
}
