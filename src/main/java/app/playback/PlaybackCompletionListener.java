/*
 * When the player finishes, stamps PlaybackTestState.endTime with the wall-clock time in
 * milliseconds.
 */
package app.playback;

import android.media.MediaPlayer;

/** Marks the end of the seek test's playback. */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        PlaybackTestState.endTime = System.currentTimeMillis();
    }
}
