package photo;

import java.util.List;

/** Stand-in for the slideshow engine's list of photos, in showing order. */
public class PhotoSource {
    public final List<PhotoData> photos;

    public PhotoSource(List<PhotoData> photos) {
        this.photos = photos;
    }
}
