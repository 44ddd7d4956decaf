/*
 * Numeric wheel adapter whose items count up from minValue with a unit string appended; a null
 * unit becomes empty, a set format takes precedence and drops the unit, and out-of-range indexes
 * return null.
 */
package com.rm.kit.widget.picker;

/**
 * 扩展数字类型
 */
public class NumericStringWheelAdapter extends NumericWheelAdapter {

    //自定义单位
    private String extraStr;

    NumericStringWheelAdapter(int minValue, int maxValue, String extraStr) {
        super(minValue, maxValue, null);
        this.extraStr = extraStr;
    }

    @Override
    public String getItem(int index) {
        extraStr = extraStr == null ? "" : extraStr;
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue;
            value += index;
            return format != null ? String.format(format, value) : Integer.toString(value) + extraStr;
        }
        return null;
    }
}
