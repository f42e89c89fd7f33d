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
 * Stand-in for the range-bar library's two-thumb bar: minValue and maxValue the range, the start
 * values that apply() gives the thumbs, and the thumbs' selected values. Dragging a thumb moves it;
 * releasing it reports both values.
 */
public class CrystalRangeSeekbar extends View {
    public float minValue = 0, maxValue = 100, minStartValue = 0, maxStartValue = 100, selectedMinValue = 0, selectedMaxValue = 100;
    private OnRangeSeekbarFinalValueListener listener;
    private boolean draggingMin;
    private final Paint bar = new Paint();
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        // Colours are fixed and no layout attribute is read here, while the library's bar takes
        // colours, thumbs and data type from its attributes.
        super(context, attrs);
        bar.setColor(Color.GRAY);
        thumb.setColor(Color.rgb(255, 193, 7));
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        this.listener = listener;
    }

    /** Sets the range's lower end and puts the lower thumb on it. */
    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = selectedMinValue = minValue;
        return this;
    }

    /** Sets the range's upper end and puts the upper thumb on it. */
    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = selectedMaxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Applies the start values to the thumbs, within the range. */
    public void apply() {
        selectedMinValue = Math.max(minValue, Math.min(minStartValue, maxValue));
        selectedMaxValue = Math.max(selectedMinValue, Math.min(maxStartValue, maxValue));
        invalidate();
    }

    private float pad() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        return maxValue == minValue ? pad() : pad() + (value - minValue) / (maxValue - minValue) * (getWidth() - 2 * pad());
    }

    private float toValue(float px) {
        float width = getWidth() - 2 * pad();
        return width <= 0 ? minValue : Math.max(minValue, Math.min(maxValue, minValue + (px - pad()) / width * (maxValue - minValue)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - selectedMinValue) <= Math.abs(value - selectedMaxValue);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    selectedMinValue = Math.min(value, selectedMaxValue);
                } else {
                    selectedMaxValue = Math.max(value, selectedMinValue);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.finalValue(Math.round(selectedMinValue), Math.round(selectedMaxValue));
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
        canvas.drawCircle(toX(selectedMinValue), middle, pad() * 0.8f, thumb);
        canvas.drawCircle(toX(selectedMaxValue), middle, pad() * 0.8f, thumb);
    }
}
