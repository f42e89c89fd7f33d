/*
 * Robolectric tests for the editor's styling tools. They colour text from the palette and from the
 * colour dialog, set alpha, shadow, letter spacing and stroke, tint, fade and rotate a placed
 * picture, and preview a filter. withText and shown give each test a text item and wait for tool
 * views to appear before use. findColorView locates the dialog's colour grid in its view tree so
 * touches can be sent to it directly.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import colordialog.AlertDialogBuilder;
import editor.FilterEffect;
import palette.ColorAdapter;
import ps.photo.videomaker.music.photoeditor.activity.EditPhotoActivity;
import ps.photo.videomaker.music.photoeditor.view.RoundFrameLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class EditorToolsTest {
    /**
     * Opens the editor and selects the text tab, then waits until the transparency bar exists so
     * the text tools are inflated before callers use them.
     */
    private static EditPhotoActivity withText() throws Exception {
        EditPhotoActivity editor = Editor.open();
        editor.toolTabLayout.getTabAt(editor.textTabPosition).select();
        Device.waitFor(() -> editor.findViewById(R.id.sbTranparencyText) != null);
        return editor;
    }

    /**
     * Waits until the view with that id exists and is shown, then returns it typed as the caller's
     * variable. A mismatched type fails with a ClassCastException at the call site.
     */
    private static <T extends View> T shown(EditPhotoActivity editor, int id) {
        Device.waitFor(() -> editor.findViewById(id) != null && editor.findViewById(id).isShown());
        return editor.findViewById(id);
    }

    @Test
    public void textColourFromPaletteAndDialogThenAlpha() throws Exception {
        EditPhotoActivity editor = withText();
        // Tapping palette item 2 must set the text colour to exactly ColorAdapter.COLORS[2].
        Editor.tapIn(editor, R.id.recycler_color_text, 2);
        assertEquals(ColorAdapter.COLORS[2], editor.textView.getCurrentTextColor());

        // The swatch opens an AlertDialog holding the colour grid. The wait for a non-zero width
        // matters because the touch position is computed from the grid's size.
        RoundFrameLayout swatch = shown(editor, R.id.btn_picker_color_text);
        swatch.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AlertDialogBuilder.ColorView colors = findColorView(dialog.getWindow().getDecorView());
        Device.waitFor(() -> colors.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // An up event at 30% of the width and 10% of the height selects a colour, and the test
        // expects that point to map to colorAt(3, 1).
        colors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, colors.getWidth() * 0.3f, colors.getHeight() * 0.1f, 0));
        int chosen = colors.selectedColor;
        assertEquals(colors.colorAt(3, 1), chosen);
        // The positive button applies the chosen colour to the text and to the swatch's delegate,
        // and sets the delegate's checked colour to R.color.icChecked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> true);
        assertEquals(chosen, editor.textView.getCurrentTextColor());
        assertEquals(chosen, swatch.getDelegate().selectedColor);
        assertEquals(editor.getColor(R.color.icChecked), swatch.getDelegate().checkedColor);

        ((SeekBar) editor.findViewById(R.id.sbTranparencyText)).setProgress(128);
        // Progress 128 becomes alpha 128, while the RGB bits (mask 0xffffff) stay those of the
        // chosen colour.
        assertEquals(128, Color.alpha(editor.textView.getCurrentTextColor()));
        assertEquals(chosen & 0xffffff, editor.textView.getCurrentTextColor() & 0xffffff);
    }

    /**
     * Depth-first search in child order. It returns the view itself if it matches, otherwise the
     * first match among its descendants, or null when there is none.
     */
    private static AlertDialogBuilder.ColorView findColorView(View view) {
        if (view instanceof AlertDialogBuilder.ColorView) {
            return (AlertDialogBuilder.ColorView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                AlertDialogBuilder.ColorView found = findColorView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shadowSpacingAndStroke() throws Exception {
        EditPhotoActivity editor = withText();
        editor.toolTabLayout.getTabAt(4).select();
        ((SeekBar) shown(editor, R.id.sb_dRadius_shadow)).setProgress(57);
        ((SeekBar) shown(editor, R.id.sb_Dy_shadow)).setProgress(31);
        // The asserted values tie progress 57 on the radius bar to a radius of 5, and progress 31
        // on the Dy bar to offsets of 3 on both axes.
        assertEquals(5f, editor.textView.getShadowRadius(), 0f);
        assertEquals(3f, editor.textView.getShadowDx(), 0f);
        assertEquals(3f, editor.textView.getShadowDy(), 0f);

        editor.toolTabLayout.getTabAt(5).select();
        ((SeekBar) shown(editor, R.id.sbLetterSpacing)).setProgress(20);
        // Progress 20 on the spacing bar must give a letter spacing of 1.0 within 0.0001.
        assertEquals(1.0f, editor.textView.getLetterSpacing(), 0.0001f);

        editor.toolTabLayout.getTabAt(6).select();
        ((SeekBar) shown(editor, R.id.sb_stroke_width)).setProgress(42);
        Editor.tapIn(editor, R.id.recycler_color_stroke, 3);
        // Progress 42 gives a stroke width of 4, and stroke palette item 3 sets strokeColor to
        // COLORS[3].
        assertEquals(4f, editor.textView.strokeWidth, 0f);
        assertEquals(ColorAdapter.COLORS[3], editor.textView.strokeColor);
        // Draws the stroked text into an offscreen bitmap of the view's size. The view must not be
        // dirty afterwards, which means drawing did not invalidate it again.
        editor.textView.draw(new Canvas(Bitmap.createBitmap(editor.textView.getWidth(), editor.textView.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(editor.textView.isDirty());
    }

    @Test
    public void selectedPictureIsTintedFadedAndTurned() throws Exception {
        EditPhotoActivity editor = Editor.open();
        // With no picture placed, a colour tap must leave selectedImageView null rather than
        // create a selection.
        Editor.tapIn(editor, R.id.rvImageColors, 2);
        assertNull(editor.selectedImageView);

        editor.placePicture(R.drawable.overlay_text_1);
        ImageView picture = editor.selectedImageView;
        // The tint swaps in a new bitmap. Pixel (10, 10) is read before and after: it must change
        // and end with zero green.
        Bitmap before = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int pixel = before.getPixel(10, 10);
        Editor.tapIn(editor, R.id.rvImageColors, 2);
        Bitmap after = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertNotEquals(pixel, after.getPixel(10, 10));
        assertEquals(0, Color.green(after.getPixel(10, 10)));

        ((SeekBar) editor.findViewById(R.id.sbImageAlpha)).setProgress(100);
        ((SeekBar) editor.findViewById(R.id.sbImageRotate)).setProgress(45);
        assertEquals(100, picture.getImageAlpha());
        // Alpha progress 100 sets the picture's image alpha to 100, and rotate progress 45 turns
        // rotatableView, not the image view, to 45 degrees.
        assertEquals(45f, editor.rotatableView.getRotation(), 0f);
    }

    @Test
    public void filterEffectShowsTheFilteredPhoto() throws Exception {
        EditPhotoActivity editor = Editor.open();
        editor.photoEditorView.setFilterEffect(FilterEffect.GRAY_SCALE);
        assertEquals(View.VISIBLE, editor.photoEditorView.filterPreviewView.getVisibility());
        Bitmap gray = ((BitmapDrawable) editor.photoEditorView.filterPreviewView.getDrawable()).getBitmap();
        int pixel = gray.getPixel(100, 75);
        // Gray scale is checked by requiring red, green and blue of one preview pixel to agree
        // within 1.
        assertEquals(Color.red(pixel), Color.blue(pixel), 1);
        assertEquals(Color.red(pixel), Color.green(pixel), 1);
    }
}
