package com.rm.kit.widget.charge.dropmenu.interfaces;

/**
 * Told what the user did in a filter panel.
 */
public interface OnFilterDoneListener {

    /**
     * The panel's close icon was tapped; the choices stay as they are.
     */
    void onFilterClose();

    /**
     * Every choice went back to its start.
     */
    void onFilterReset();

    /**
     * The choices were confirmed.
     *
     * @param position    which panel reports
     * @param topPosition the chosen single-choice item, 1-based; 0 when none is chosen
     * @param topText     that item's text, or null
     * @param checked     the checked multi-choice items, 1-based and comma-separated, e.g. "1,4"
     * @param min         the range's lower value
     * @param max         the range's upper value
     */
    void onFilterGoResult(int position, int topPosition, String topText, String checked, float min, float max);
}
