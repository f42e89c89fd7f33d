package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Stand-in for the range-bar library's two-thumb bar, with the fields its callers set: q and r the
 * range, s and t the thumb values that b() applies, u and v the thumbs' values, w and x the values
 * last applied. Dragging a thumb moves it; releasing it reports both values.
 */
public class CrystalRangeSeekbar extends View {
    public float q = 0, r = 100, s = 0, t = 100, u = 0, v = 100, w = 0, x = 100;
    private OnRangeSeekbarFinalValueListener listener;
    private boolean draggingMin;
    private final Paint bar = new Paint();
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar.setColor(Color.GRAY);
        thumb.setColor(Color.rgb(255, 193, 7));
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        this.listener = listener;
    }

    /** Applies s and t to the thumbs, within the range. */
    public void b() {
        u = w = Math.max(q, Math.min(s, r));
        v = x = Math.max(u, Math.min(t, r));
        invalidate();
    }

    private float pad() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        return r == q ? pad() : pad() + (value - q) / (r - q) * (getWidth() - 2 * pad());
    }

    private float toValue(float px) {
        float width = getWidth() - 2 * pad();
        return width <= 0 ? q : Math.max(q, Math.min(r, q + (px - pad()) / width * (r - q)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - u) <= Math.abs(value - v);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    u = Math.min(value, v);
                } else {
                    v = Math.max(value, u);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.finalValue(Math.round(u), Math.round(v));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        canvas.drawRect(pad(), middle - 2, getWidth() - pad(), middle + 2, bar);
        canvas.drawCircle(toX(u), middle, pad() * 0.8f, thumb);
        canvas.drawCircle(toX(v), middle, pad() * 0.8f, thumb);
    }
}
