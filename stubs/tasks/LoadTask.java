package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.InputStream;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/** Stand-in for the crop library's load task: decodes the picture from the Uri and shows it. */
public class LoadTask implements Runnable {
    private final CropImageView view;
    private final Uri uri;
    private final LoadCallback listener;

    /**
     * In this stub initialFrame and useThumbnail are ignored and success never calls the listener,
     * unlike SimpleCropView, which applies the frame and calls onSuccess.
     */
    public LoadTask(CropImageView view, Uri uri, RectF initialFrame, boolean useThumbnail, LoadCallback listener) {
        this.view = view;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("Not a picture: " + uri);
            }
            main.post(() -> view.setImageBitmap(bitmap));
        } catch (Exception e) {
            main.post(() -> listener.onError(e));
        }
    }
}
