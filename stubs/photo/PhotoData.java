package photo;

/** Stand-in for the slideshow engine's photo: the file it shows. */
public class PhotoData {
    public final String path;
    public final int state;

    public PhotoData(String path, int state) {
        this.path = path;
        this.state = state;
    }
}
