package player;

import android.media.MediaPlayer;

/** Stand-in for the slideshow engine's music player: the MediaPlayer that plays the music. */
public class MusicPlayer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
}
