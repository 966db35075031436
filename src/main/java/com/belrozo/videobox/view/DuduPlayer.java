/*
 * Plays one raw sound resource on a chosen legacy audio stream and keeps at most one MediaPlayer
 * at a time. play releases any earlier player before creating a new one, and each player releases
 * itself when playback completes.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Plays a short sound (the meeting's "dudu" chime) on the given audio stream.
 */
public class DuduPlayer {
    @RawRes
    private final int rawRes;
    private final int streamType;
    @Nullable
    private MediaPlayer player;

    public DuduPlayer(@RawRes int rawRes, int streamType) {
        this.rawRes = rawRes;
        this.streamType = streamType;
    }

    public void play() {
        Context context = VideoBoxApplication.getInstance();
        if (context == null) {
            return;
        }
        // This stops and frees a sound still playing, so calling play twice restarts the sound
        // instead of overlapping two players.
        release();
        player = MediaPlayer.create(context, rawRes, new AudioAttributes.Builder().setLegacyStreamType(streamType).build(), 0);
        // create returns null when the resource can't be prepared; then nothing plays and player
        // stays null.
        if (player != null) {
            player.setOnCompletionListener(mp -> release());
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
