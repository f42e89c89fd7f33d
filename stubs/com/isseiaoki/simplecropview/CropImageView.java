package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the crop library's CropImageView: an ImageView with a crop frame of a chosen ratio,
 * centred and as large as the picture allows. outputWidth and outputHeight are the output size (0:
 * as cropped), executor runs the load and crop tasks.
 */
public class CropImageView extends ImageView {
    public enum CropMode {FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CIRCLE, CIRCLE_SQUARE, CUSTOM}

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public int outputWidth;
    public int outputHeight;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public CropMode cropMode = CropMode.FREE;
    public int customRatioX = 1;
    public int customRatioY = 1;
    public float initialFrameScale = 1f;
    private Bitmap bitmap;
    private int rotation;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        cropMode = CropMode.CUSTOM;
    }

    /** Scale of the first frame against the largest one; outside 0.01 to 1 it stays 1. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale < 0.01f || scale > 1f ? 1f : scale;
    }

    public void rotateImage(RotateDegrees degrees) {
        rotation = (rotation + degrees.degrees + 360) % 360;
        if (bitmap != null) {
            super.setImageBitmap(rotate(bitmap));
        }
    }

    @Override
    public void setImageBitmap(Bitmap source) {
        bitmap = source;
        rotation = 0;
        super.setImageBitmap(source);
    }

    /** The shown picture, turned as the user turned it. */
    public Bitmap getImageBitmap() {
        return bitmap == null ? null : rotate(bitmap);
    }

    public Bitmap rotate(Bitmap source) {
        if (rotation == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The frame on a picture of that size: the mode's ratio, centred, as large as it fits. */
    public Rect frameFor(int width, int height) {
        float ratio;
        switch (cropMode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                ratio = 1f;
                break;
            case RATIO_3_4:
                ratio = 3f / 4f;
                break;
            case RATIO_4_3:
                ratio = 4f / 3f;
                break;
            case RATIO_9_16:
                ratio = 9f / 16f;
                break;
            case RATIO_16_9:
                ratio = 16f / 9f;
                break;
            case CUSTOM:
                ratio = (float) customRatioX / customRatioY;
                break;
            default:
                ratio = (float) width / height;
                break;
        }
        float frameWidth = Math.min(width, height * ratio) * initialFrameScale;
        float frameHeight = frameWidth / ratio;
        int left = Math.round((width - frameWidth) / 2);
        int top = Math.round((height - frameHeight) / 2);
        return new Rect(left, top, left + Math.round(frameWidth), top + Math.round(frameHeight));
    }
}
