/*
 * Small stand-in for the ImmersionBar library (com.gyf.barlibrary), which is not served here.
 * Only the members the app calls.
 */
package com.gyf.barlibrary;

/**
 * Which system bars ImmersionBar.hideBar hides.
 */
public enum BarHide {
    /** Hides the status bar and the navigation bar. */
    FLAG_HIDE_BAR,
    /** Hides the navigation bar only. */
    FLAG_HIDE_NAVIGATION_BAR
}
