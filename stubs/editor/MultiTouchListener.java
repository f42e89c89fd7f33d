package editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the photo-editor library's touch handler of a placed view: one finger moves it, two
 * fingers scale and turn it, taps go to its gesture callback.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public StickerGestureCallback gestureCallback;
    private final GestureDetector detector;
    private float lastX, lastY, startSpan, startAngle, startScale, startRotation;

    public MultiTouchListener(StickerView stickerView) {
        // Only double taps are reported here; the library's listener also passes on clicks and
        // long presses.
        detector = new GestureDetector(stickerView.parentView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureCallback != null) {
                    gestureCallback.onDoubleTap();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (gestureCallback != null) {
                    gestureCallback.onDown();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays is where a one-finger move starts again.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX(staying);
                lastY = event.getRawY(staying);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && startSpan > 0) {
                    // Scale has no bounds here, while the library's listener keeps it between a
                    // minimum and a maximum.
                    float scale = startScale * span(event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(event) - startAngle);
                } else if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
