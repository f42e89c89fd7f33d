package com.crystal.crystalrangeseekbar.interfaces;

/** Stand-in for the range-bar library's listener: the two values when a thumb is released. */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
