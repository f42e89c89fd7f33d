package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/** Stand-in for the crop library's crop callback: the crop starts, then gives a picture or fails. */
public interface CropCallback {
    void onStart();

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
