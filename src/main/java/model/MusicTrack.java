/*
 * A plain holder; the no-argument constructor leaves every field at zero or null for the caller to
 * fill.
 */
package model;

/** A song: a device file (path, duration, title) or a bundled card (image, title). */
public class MusicTrack {
    public String path;
    public long duration;
    public String title;
    public int image;

    public MusicTrack() {
    }

    public MusicTrack(int image, String title) {
        this.image = image;
        this.title = title;
    }
}
