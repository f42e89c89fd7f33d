package movie;

import photo.PhotoSource;
import renderer.BaseMovieRenderer;

/** Stand-in for the slideshow engine's movie: its photos, transition mode and length. */
public class MovieConfig {
    public final PhotoSource photoSource;
    public final int mode;
    public final int msPerPhoto;
    public final int durationMs;
    public BaseMovieRenderer renderer;

    public MovieConfig(PhotoSource photoSource, int mode, int msPerPhoto) {
        this.photoSource = photoSource;
        this.mode = mode;
        this.msPerPhoto = msPerPhoto;
        this.durationMs = photoSource.photos.size() * msPerPhoto;
    }
}
