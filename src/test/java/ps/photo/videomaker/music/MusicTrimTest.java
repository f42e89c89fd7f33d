/*
 * Tests the song-trim panel of the movie screen. Setup writes two mp3 files of 200 and 50 frames,
 * an m4a file and an mp3-named file holding text; openSongPanel opens the music tab, presses "my
 * music" and waits until the waveform and list are ready. The tests cover listing, loading the
 * first song, dragging the range bar to pick a part, saving it as the movie's music, refusing the
 * non-audio file, cancelling a load, and the waveform's unit conversions. drag and x turn bar
 * values into touch positions.
 */
package ps.photo.videomaker.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.ui.MovieProgressListener;
import audio.ProgressDialogHelper;
import ps.photo.videomaker.music.activities.MovieActivity;
import ps.photo.videomaker.music.trim.cutt.WaveformView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTrimTest {
    private File first;
    private File broken;

    @Before
    public void songs() throws Exception {
        Device.mediaStore();
        // 200 is the frame count, as listsMp3FilesAndLoadsTheFirst confirms.
        first = Device.mp3("Music/a_song.mp3", 200);
        Device.mp3("Music/b_song.mp3", 50);
        Device.mp3("Music/ringtone.m4a", 20);
        // Named .mp3 but holding text, so it is listed yet cannot be parsed as audio.
        broken = Device.storage("Music/c_broken.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a song".getBytes());
        }
    }

    private static MovieActivity openSongPanel() throws Exception {
        MovieActivity movie = Movie.open();
        movie.viewPager.setCurrentItem(2);
        Device.waitFor(() -> movie.findViewById(R.id.btnMyMusic) != null);
        movie.findViewById(R.id.btnMyMusic).performClick();
        assertEquals(View.VISIBLE, movie.editSongLayout.getVisibility());
        Device.waitFor(() -> movie.waveformView.initialized && movie.musicList.getChildCount() > 0);
        return movie;
    }

    private static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A full gesture: down at fromX, move to toX, up at toX, all with one timestamp.
        for (Object[] step : new Object[][]{{MotionEvent.ACTION_DOWN, fromX}, {MotionEvent.ACTION_MOVE, toX}, {MotionEvent.ACTION_UP, toX}}) {
            MotionEvent event = MotionEvent.obtain(now, now, (Integer) step[0], (Float) step[1], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Where the range bar draws a value. */
    private static float x(CrystalRangeSeekbar bar, int value) {
        // Half the bar's height is kept free at each end; values map linearly across the rest, so
        // minValue falls at pad and maxValue at width minus pad.
        float pad = bar.getHeight() / 2f;
        return pad + (value - bar.minValue) / (bar.maxValue - bar.minValue) * (bar.getWidth() - 2 * pad);
    }

    @Test
    public void listsMp3FilesAndLoadsTheFirst() throws Exception {
        MovieActivity movie = openSongPanel();
        // The m4a file is left out; only the three .mp3 files are listed, in this order.
        assertEquals(Arrays.asList("a_song.mp3", "b_song.mp3", "c_broken.mp3"),
                Arrays.asList(movie.musicTracks.get(0).title, movie.musicTracks.get(1).title, movie.musicTracks.get(2).title));
        assertEquals(3, movie.musicTracks.size());
        assertEquals(200, movie.soundFile.numFrames);
        assertEquals(200, movie.waveformView.maxPos());
        // The first song loads by itself, with the selection covering all 200 frames.
        assertEquals(200, movie.endPosition);
        TextView length = movie.musicList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_duration);
        // 200 frames at 38 frames per second is about 5.26 s, shown as "0:05".
        assertEquals("0:05", length.getText().toString());
    }

    @Test
    public void choosingAPartAndSavingMakesItTheMusic() throws Exception {
        MovieActivity movie = openSongPanel();
        CrystalRangeSeekbar bar = movie.rangeSeekBar;
        // At 38 pixels per second, 1.0 s is pixel 38; the drags below move the left thumb from 0
        // and the right from 200.
        int start = movie.waveformView.secondsToPixels(1.0);
        int end = movie.waveformView.secondsToPixels(2.5);
        drag(bar, x(bar, 0), x(bar, start));
        drag(bar, x(bar, 200), x(bar, end));
        assertEquals(start, movie.startPosition);
        assertEquals(end, movie.endPosition);

        // The next button acts on a raw ACTION_UP touch, so one is dispatched instead of a click.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        movie.findViewById(R.id.toolbar_next).dispatchTouchEvent(up);
        Device.waitFor(() -> movie.editSongLayout.getVisibility() == View.GONE);
        File saved = new File(MovieActivity.ringtonePath);
        assertEquals("bb.mp3", saved.getName());
        byte[] song = Files.readAllBytes(first.toPath());
        // The expectation treats each frame as 417 bytes of the source, so the saved file is a
        // byte slice: a start of 38 begins at byte 15846.
        assertArrayEquals(Arrays.copyOfRange(song, start * 417, end * 417), Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), movie.selectedTrack.path);
    }

    @Test
    public void aFileThatIsNotAudioIsNotLoaded() throws Exception {
        MovieActivity movie = openSongPanel();
        RecyclerView songs = movie.musicList;
        songs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The loading dialog closes once the failed read ends, leaving the broken path as the song
        // path.
        Device.waitFor(() -> !movie.progressDialog.isShowing());
        assertEquals(broken.getAbsolutePath(), movie.songPath);
        // The loader gives null for the text file.
        assertNull(ProgressDialogHelper.create(broken.getAbsolutePath(), null));
    }

    @Test
    public void cancellingTheLoadStopsReading() throws Exception {
        MovieActivity movie = openSongPanel();
        movie.progressDialog.show();
        // The dialog is cancelled before the load below runs, so that load stops reading: its
        // sound file has only 1 frame, the waveform keeps the first song's 200 and the activity
        // finishes.
        movie.progressDialog.cancel();
        Device.waitFor(() -> true);
        // Runs the load on the test thread, so it is done before the asserts.
        movie.new LoadAudioThread(new MovieProgressListener(movie)).run();
        Device.waitFor(() -> true);
        assertEquals(1, movie.soundFile.numFrames);
        assertEquals(200, movie.waveformView.maxPos());
        assertTrue(movie.isFinishing());
    }

    @Test
    public void conversionsAgree() throws Exception {
        WaveformView waveform = openSongPanel().waveformView;
        // Frames and pixels agree at 38 per second.
        assertEquals(38, waveform.secondsToFrames(1.0));
        assertEquals(38, waveform.secondsToPixels(1.0));
        // One pixel is about 1000 / 38 ≈ 26 ms, so a round trip is allowed about half a pixel of
        // error: 13 ms here, 0.013 s below.
        assertEquals(1000, waveform.pixelsToMillisecs(waveform.millisecsToPixels(1000)), 13);
        assertEquals(1.0, waveform.pixelsToSeconds(waveform.secondsToPixels(1.0)), 0.013);
        // 10000 ms gives 383 pixels, consistent with about 38.3 per second before rounding.
        assertEquals(383, waveform.millisecsToPixels(10000));
    }
}
