package movie;

import photo.PhotoSource;

/** Stand-in for the slideshow engine's movie factory. */
public final class MovieFactory {
    private MovieFactory() {
    }

    public static MovieConfig create(PhotoSource photoSource, int mode, int msPerPhoto) {
        return new MovieConfig(photoSource, mode, msPerPhoto);
    }
}
