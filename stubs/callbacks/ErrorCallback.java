package callbacks;

import android.graphics.Bitmap;

/** Stand-in for the crop library's crop callback: the crop starts, then gives a picture or fails. */
public interface ErrorCallback {
    void onStart();

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
