/*
 * Shared setup for tests that need the movie screen ready. It indexes storage, grants storage
 * permission, makes the host media player accept any source as 10 s long except built-in tracks
 * that cannot be opened, and fills SelectedPhotoActivity's static photo list with three photos. It
 * then clicks the selected-photos screen's add button, builds MovieActivity from the intent that
 * click started, and returns once the renderer has prepared and the total time is shown.
 */
package ps.photo.videomaker.music;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;

import app.gallery.select.ImageData;
import config.AdConfig;
import ps.photo.videomaker.music.activities.MovieActivity;
import ps.photo.videomaker.music.activities.SelectedPhotoActivity;

/** Opens the movie screen with three photos through the selected-photos screen's button. */
public final class Movie {
    private Movie() {
    }

    public static MovieActivity open() throws Exception {
        Device.mediaStore();
        Device.grantStorage();
        // The host's media player knows every file: 10 s of sound, ready at once. As on a device,
        // a built-in track that does not open is refused.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Each raw resource id in this range that cannot be opened is registered as failing, so
        // preparing the player on it fails.
        for (int id = 2131755008; id <= 2131755018; id++) {
            Uri track = Uri.parse("android.resource://ps.photo.videomaker.music/" + id);
            try {
                Device.app().getContentResolver().openInputStream(track).close();
            } catch (IOException e) {
                ShadowMediaPlayer.addException(DataSource.toDataSource(Device.app(), track), e);
            }
        }
        // The list is static, so a fresh one drops photos left by an earlier test.
        SelectedPhotoActivity.selectedPhotos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            SelectedPhotoActivity.selectedPhotos.add(new ImageData(0, Device.photo("DCIM/Camera/" + name).getAbsolutePath()));
        }
        // AdConfig fields are static, so this is fixed before the selected-photos screen is built
        // and clicked.
        AdConfig.interactionCount = 1;
        SelectedPhotoActivity photos = Robolectric.buildActivity(SelectedPhotoActivity.class).setup().get();
        photos.findViewById(R.id.movie_add_float).performClick();
        Intent intent = shadowOf(photos).getNextStartedActivity();
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // Tests read the renderer and time labels straight away, so preparation must be finished
        // before returning.
        Device.waitFor(() -> movie.movieRenderer.state >= 2 && !movie.totalTimeText.getText().toString().isEmpty());
        return movie;
    }
}
