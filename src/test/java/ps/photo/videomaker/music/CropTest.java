/*
 * Drives the crop screen from the selected-photos screen on a 400 x 300 red PNG at index 1.
 * openCrop taps crop, builds CropActivity from the intent started for result, and waits for its
 * image. cropWith taps the given frame buttons and Done, checks the reply, and feeds it back to
 * the photos screen, which must then hold the new path. Each test then checks the saved bitmap's
 * size or pixels.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import app.gallery.select.ImageData;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;
import ps.photo.videomaker.music.photoeditor.Crop.CropActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private SelectedPhotoActivity photos;

    @Before
    public void photosScreen() throws Exception {
        Device.mediaStore();
        Device.grantStorage();
        // The static list is replaced before the screen is built, so the screen starts with just
        // these two photos.
        SelectedPhotoActivity.selectedPhotos = new ArrayList<>();
        SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, Device.photo("DCIM/a.jpg").getAbsolutePath()));
        SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, Device.photo("DCIM/wide.png", 400, 300, Color.RED).getAbsolutePath()));
        photos = Robolectric.buildActivity(SelectedPhotoActivity.class).setup().get();
        // Index 1 makes the crop act on the wide photo, not the 40 x 30 one.
        photos.selectedIndex = 1;
    }

    private CropActivity openCrop() {
        photos.findViewById(R.id.btncropPhoto).performClick();
        Intent intent = shadowOf(photos).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent.putExtra("uri", (android.net.Uri) null)).setup().get();
        // Loading is asynchronous, so the screen isn't used until its image view has a drawable.
        Device.waitFor(() -> crop.cropImageView.getDrawable() != null);
        return crop;
    }

    private Bitmap cropWith(CropActivity crop, int... buttons) {
        for (int button : buttons) {
            crop.findViewById(button).performClick();
        }
        crop.findViewById(R.id.buttonDone).performClick();
        Device.waitFor(crop::isFinishing);
        // The reply must carry result code 115, and it is handed back below with request code 113,
        // as the photos screen would receive it.
        assertEquals(115, shadowOf(crop).getResultCode());
        Intent reply = shadowOf(crop).getResultIntent();
        assertEquals(1, reply.getIntExtra("POSITION", -1));
        // AFTER holds one path per photo; element 1 is the cropped file for the photo at POSITION
        // 1.
        String path = reply.getStringArrayListExtra("AFTER").get(1);
        photos.onActivityResult(113, 115, reply);
        assertEquals(path, SelectedPhotoActivity.selectedPhotos.get(1).imagePath);
        // Decoding the saved file checks what was written, not what was shown.
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void squareFrameCropsTheMiddleSquare() {
        // A square frame on a 400 x 300 image takes the full height, giving 300 x 300.
        Bitmap out = cropWith(openCrop(), R.id.button1_1);
        assertEquals(300, out.getWidth());
        assertEquals(300, out.getHeight());
    }

    @Test
    public void circleFrameLeavesTheCornersEmpty() {
        Bitmap out = cropWith(openCrop(), R.id.buttonCircle);
        assertEquals(300, out.getWidth());
        assertEquals(300, out.getHeight());
        // The point (5,5) lies outside the circle inscribed in the 300 square, and (150,150) is at
        // its centre, which keeps the red.
        assertTrue(Color.red(out.getPixel(5, 5)) < 50);
        assertTrue(Color.red(out.getPixel(150, 150)) > 200);
    }

    @Test
    public void sixteenByNineFrame() {
        Bitmap out = cropWith(openCrop(), R.id.button16_9);
        assertEquals(400, out.getWidth());
        // Full width with 16:9 gives a height of 400 x 9 / 16 = 225.
        assertEquals(225, out.getHeight());
    }

    @Test
    public void rotationTurnsWidthAndHeight() {
        Bitmap out = cropWith(openCrop(), R.id.buttonRotateRight, R.id.buttonFitImage);
        assertEquals(300, out.getWidth());
        // Turned a quarter, the 400 x 300 image comes out 300 wide and 400 high.
        assertEquals(400, out.getHeight());
    }

    @Test
    public void missingFileGivesNoReply() {
        new File(SelectedPhotoActivity.selectedPhotos.get(1).imagePath).delete();
        photos.findViewById(R.id.btncropPhoto).performClick();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(photos).getNextStartedActivityForResult().intent.putExtra("uri", (android.net.Uri) null)).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        // A condition that is already true skips the loop and only runs what is pending on the
        // main looper, letting Done's work finish before the checks.
        Device.waitFor(() -> true);
        assertFalse(crop.isFinishing());
        // With no file, Done neither finishes the screen nor sets a result, so the code stays
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
