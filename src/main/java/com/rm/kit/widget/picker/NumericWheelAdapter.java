package com.rm.kit.widget.picker;

/**
 * The whole numbers from a minimum to a maximum, both included, as wheel items.
 */
public class NumericWheelAdapter implements WheelAdapter {

    protected int minValue;
    protected int maxValue;
    /**
     * A String.format pattern for the value, such as "%02d"; null shows the plain number.
     */
    protected String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        int length = 0;
        for (int index : new int[]{0, getItemsCount() - 1}) {
            String item = getItem(index);
            if (item != null) {
                length = Math.max(length, item.length());
            }
        }
        return length;
    }
}
