/*
 * Exercises the movie screen from Movie.open under native graphics: preview playback, the
 * duration, transition, music and filter tabs, the ratio buttons, and the exit dialog. The tab
 * helper switches the view pager and waits, because the tab's list may not exist or hold the
 * wanted item right after the switch. Each test opens its own screen, so state set in one test
 * does not carry into another.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import movie.AudioProcessor;
import ps.photo.videomaker.music.activities.MovieActivity;
import ps.photo.videomaker.music.view.PlayPauseView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovieTest {
    /**
     * Returns the item view at the given adapter position; it waits until the list holds more
     * children than that position.
     */
    private static View tab(MovieActivity movie, int page, int list, int item) {
        movie.viewPager.setCurrentItem(page);
        Device.waitFor(() -> movie.findViewById(list) != null && ((RecyclerView) movie.findViewById(list)).getChildCount() > item);
        return ((RecyclerView) movie.findViewById(list)).findViewHolderForAdapterPosition(item).itemView;
    }

    @Test
    public void previewPreparesAndPlays() throws Exception {
        MovieActivity movie = Movie.open();
        // With the three photos from Movie.open the preview lasts 6 s, and a seek bar maximum of 6
        // means it counts whole seconds.
        assertEquals("00:06", movie.totalTimeText.getText().toString());
        assertEquals(6, movie.controlSeekBar.getMax());
        PlayPauseView button = movie.findViewById(R.id.btn_play_pause);
        // Two clicks take the renderer from the state Movie.open leaves it in to playing.
        button.performClick();
        button.performClick();
        assertEquals(AudioProcessor.STATE_PLAYING, movie.movieRenderer.state);
        Device.waitFor(() -> movie.controlSeekBar.getProgress() >= 2);
        // The current-time label shows the seek bar's progress in the same format as the total
        // time.
        assertEquals(utils.TimeFormatter.format(movie.controlSeekBar.getProgress()), movie.currentTimeText.getText().toString());
        button.performClick();
        assertEquals(AudioProcessor.STATE_PAUSED, movie.movieRenderer.state);
    }

    @Test
    public void tabsChangeTheMovie() throws Exception {
        MovieActivity movie = Movie.open();
        movie.viewPager.setCurrentItem(3);
        Device.waitFor(() -> movie.findViewById(R.id.rd25) != null);
        movie.findViewById(R.id.rd25).performClick();
        // Choosing the rd25 option lengthens the movie to 15 s, seen both in the label and as
        // 15000 ms in the config.
        Device.waitFor(() -> movie.totalTimeText.getText().toString().equals("00:15"));
        assertEquals(15000, movie.movieConfig.durationMs);

        View transfer = tab(movie, 1, R.id.recyclerTransfer, 3);
        transfer.performClick();
        transfer.performClick();
        // Two clicks on the item at position 3 leave both the selected transfer and the config
        // mode at 4.
        assertEquals(4, movie.selectedTransfer);
        assertEquals(4, movie.movieConfig.mode);

        tab(movie, 2, R.id.recyclerMusic, 4).performClick();
        Uri card = Uri.parse("android.resource://ps.photo.videomaker.music/2131755012");
        // Choosing the music card at position 4 sets the static source to this raw resource of the
        // app package.
        assertEquals(card, MovieActivity.sourceUri);
        // A new music source prepares again, so play is pressed only once the renderer is
        // prepared.
        Device.waitFor(() -> movie.movieRenderer.state == AudioProcessor.STATE_PREPARED);
        movie.findViewById(R.id.btn_play_pause).performClick();
        movie.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(movie.movieRenderer.musicPlayer.mediaPlayer.isPlaying());

        tab(movie, 0, R.id.recyclerMovieFilter, 2).performClick();
        // The filter at position 2 becomes renderer filter 2.
        assertEquals(2, movie.textureRenderer.movieFilter);
    }

    @Test
    public void eachRatioLightsTheBarUnderIt() throws Exception {
        MovieActivity movie = Movie.open();
        movie.viewPager.setCurrentItem(4);
        Device.waitFor(() -> movie.findViewById(R.id.btn34) != null);
        for (int id : new int[]{R.id.btn_square, R.id.btn34, R.id.btn43, R.id.btn169, R.id.btn916}) {
            View button = movie.findViewById(id);
            button.performClick();
            ViewGroup row = (ViewGroup) button.getParent();
            // In each row the view right after a ratio button is its bar, made visible when that
            // button is clicked.
            assertEquals(View.VISIBLE, row.getChildAt(row.indexOfChild(button) + 1).getVisibility());
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MovieActivity movie = Movie.open();
        movie.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(movie.isFinishing());
        // Finishing does not run onDestroy under Robolectric, so it is called directly to check
        // the time-update runnable was removed.
        movie.onDestroy();
        assertFalse(movie.uiHandler.hasCallbacks(movie.updateTimeRunnable));
    }
}
