package com.quanetia.android.widget.datepicker;

/**
 * The numbers min..max as wheel items; each item's text is made only when it is asked for.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * @param format a String.format pattern for the numbers, e.g. "%02d"; null for plain numbers
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // Both ends are included, so 1..12 gives 12 items. When max is below min there are no
        // items, and getItem always returns null.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    /**
     * The number of characters of the longest item.
     */
    public int getMaximumLength() {
        // Needs at least one item, because getItem(0) is null on an empty range and this then
        // throws. Only the two ends are measured.
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
