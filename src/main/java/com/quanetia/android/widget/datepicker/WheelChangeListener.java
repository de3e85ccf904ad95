package com.quanetia.android.widget.datepicker;

/**
 * Told when a wheel's current item changes, by touch or by setCurrentItem.
 */
public interface WheelChangeListener {
    /**
     * @param oldValue the previous current item (0-based index)
     * @param newValue the new current item (0-based index)
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
