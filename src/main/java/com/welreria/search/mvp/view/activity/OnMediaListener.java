package com.welreria.search.mvp.view.activity;

/**
 * Told how a voice note's playing goes: started (or not), played to its end, or failed.
 */
public interface OnMediaListener {

    void OnReady(boolean isPlaying);

    void OnFinish();

    void OnError(int what, int extra);
}
