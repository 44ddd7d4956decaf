package com.rm.kit.widget.picker;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}
