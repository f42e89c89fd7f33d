package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.InputStream;

import com.isseiaoki.simplecropview.callback.CropCallback;

/**
 * Stand-in for the crop library's crop task: crops the picture (from the Uri when there is one,
 * else the shown one) to the view's frame, scaled to the output width x height when those are set; a circle frame keeps
 * the circle inside it, the rest transparent.
 */
public class CropTask implements Runnable {
    private final CropImageView view;
    private final Uri uri;
    private final CropCallback callback;

    public CropTask(CropImageView view, Uri uri, CropCallback callback) {
        this.view = view;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        try {
            Bitmap source;
            if (uri != null) {
                try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                    source = view.rotate(BitmapFactory.decodeStream(in));
                }
            } else {
                source = view.getImageBitmap();
            }
            if (source == null) {
                throw new IllegalStateException("No picture to crop");
            }
            Rect frame = view.frameFor(source.getWidth(), source.getHeight());
            Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
            if (view.outputWidth > 0 && view.outputHeight > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, view.outputWidth, view.outputHeight, true);
            }
            if (view.cropMode == CropImageView.CropMode.CIRCLE) {
                // The circle inside the frame; the rest is left transparent.
                Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(round).drawOval(0, 0, cropped.getWidth(), cropped.getHeight(), paint);
                cropped = round;
            }
            Bitmap result = cropped;
            main.post(() -> callback.onSuccess(result));
        } catch (Exception e) {
            main.post(() -> callback.onError(e));
        }
    }
}
