/*
 * Keeps at most one MediaPlayer. Each play stops and releases the previous player, sets the new
 * one to speech audio and prepares it asynchronously, starting once ready. Completion and errors
 * release the player too, so isPlaying reads false once a note ends or fails. Listeners hear about
 * preparation and completion, and the completion-only overload also gets the duration; errors
 * reach no listener.
 */
package com.welreria.home.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one voice note at a time from its URL.
 */
public final class MediaPlayUtils {

    private static final String TAG = "MediaPlayUtils";

    /**
     * A single shared instance; getInstance does not use its context argument.
     */
    private static MediaPlayUtils instance;

    private MediaPlayer player;
    /**
     * Kept after stop, so it still names the last URL when nothing is playing.
     */
    private String currentPlayingId;

    /**
     * Told when the note is ready and starts, and when it has played to its end.
     */
    public interface MediaListener {

        void onPrepared();

        void onCompletion();
    }

    private MediaPlayUtils() {
    }

    public static synchronized MediaPlayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayUtils();
        }
        return instance;
    }

    public boolean isPlaying() {
        // True from an accepted data source until stop, completion or an error. That includes the
        // time spent preparing, not only the time sound is heard.
        return player != null;
    }

    /**
     * The URL of the note playing now, or of the one played last.
     */
    public String getCurrentPlayingId() {
        return currentPlayingId;
    }

    public void play(String url, OnMediaCompletionListener listener) {
        play(url, null, listener);
    }

    public void play(String url, MediaListener listener) {
        play(url, listener, null);
    }

    private void play(String url, MediaListener mediaListener, OnMediaCompletionListener completionListener) {
        // Stopping first releases any earlier player, so two notes never overlap.
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (mediaListener != null) {
                mediaListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // The duration is read before stop releases the player, because a released MediaPlayer
            // can no longer be queried.
            int length = mp.getDuration();
            stop();
            if (mediaListener != null) {
                mediaListener.onCompletion();
            }
            if (completionListener != null) {
                completionListener.onCompletion(length);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "cannot play " + url + ": " + what + "/" + extra);
            stop();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "cannot play " + url, e);
            // On a rejected URL the new player is released and nothing is kept. The earlier player
            // was already stopped, and currentPlayingId keeps its old value.
            mediaPlayer.release();
            return;
        }
        // The fields are set only after the data source is accepted, so a failed play leaves
        // player null.
        player = mediaPlayer;
        currentPlayingId = url;
        // Returns at once; the prepared listener starts playback when preparation finishes.
        mediaPlayer.prepareAsync();
    }

    public void stop() {
        if (player != null) {
            player.release();
            // isPlaying reads this null; currentPlayingId is left as it is.
            player = null;
        }
    }
}
