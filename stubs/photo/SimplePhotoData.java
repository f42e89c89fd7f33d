package photo;

import android.content.Context;

/** Stand-in for the slideshow engine's photo loaded from a file path. */
public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String path, int state) {
        super(path, state);
    }
}
