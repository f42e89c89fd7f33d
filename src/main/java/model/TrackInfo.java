/*
 * Reads a sound file's title and artist tags with MediaMetadataRetriever in the constructor. When
 * a tag is absent or the file can't be read, the title falls back to the file name without its
 * extension and the artist to a string resource.
 */
package model;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

import ps.photo.videomaker.music.R;

/** Title and artist of a sound file, from its tags, else its file name and "Artist". */
public class TrackInfo {
    public String title;
    public String artist;

    public TrackInfo(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If setDataSource or extraction throws a RuntimeException, both fields stay null, and
            // the fallbacks below fill them.
            retriever.setDataSource(path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (RuntimeException ignored) {
        } finally {
            // The retriever is released even when reading failed, and any error from release is
            // ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (title == null) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            // Because the test is dot > 0, a name like ".mp3" stays whole, "song.mp3" gives "song"
            // and "a.b.mp3" gives "a.b".
            title = dot > 0 ? name.substring(0, dot) : name;
        }
        if (artist == null) {
            artist = context.getString(R.string.artist_name);
        }
    }
}
