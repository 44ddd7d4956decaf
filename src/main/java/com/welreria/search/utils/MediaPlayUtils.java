package com.welreria.search.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welreria.search.mvp.view.activity.OnMediaListener;

import java.io.IOException;

/**
 * Plays one voice note at a time from its URL, and hands back a note's text.
 */
public final class MediaPlayUtils {

    private static final String TAG = "MediaPlayUtils";

    private static MediaPlayUtils instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String currentPlayingId;

    /**
     * Gets a voice note's text.
     */
    public interface ConvertTextCallback {
        void onResult(String text);
    }

    private MediaPlayUtils() {
    }

    public static synchronized MediaPlayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayUtils();
        }
        return instance;
    }

    /**
     * The text of a voice note. The server writes each note down when it takes it (a feed row's
     * voiceContent), and the rows hand that text in here, so it comes back as it is, on the main
     * thread as a recognizer's would.
     */
    public void getConvertTextResult(String voiceText, ConvertTextCallback callback) {
        main.post(() -> callback.onResult(voiceText));
    }

    public boolean isPlaying() {
        return player != null;
    }

    /**
     * The URL of the note playing now, or of the one played last.
     */
    public String getCurrentPlayingId() {
        return currentPlayingId;
    }

    /**
     * Stops any note playing and plays this one; the listener (which may be null) is told how it
     * goes.
     */
    public void play(String url, OnMediaListener listener) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.OnReady(true);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            stop();
            if (listener != null) {
                listener.OnFinish();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "cannot play " + url + ": " + what + "/" + extra);
            stop();
            if (listener != null) {
                listener.OnError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "cannot play " + url, e);
            mediaPlayer.release();
            if (listener != null) {
                listener.OnReady(false);
            }
            return;
        }
        player = mediaPlayer;
        currentPlayingId = url;
        mediaPlayer.prepareAsync();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
