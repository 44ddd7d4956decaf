package com.welreria.home.utils;

/**
 * Told when a voice note has played to its end, with its length in milliseconds.
 */
public interface OnMediaCompletionListener {

    void onCompletion(int length);
}
