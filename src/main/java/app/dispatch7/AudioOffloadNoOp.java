/*
 * Holds two static offload callbacks that ignore both the listener and the flag and return without
 * doing anything.
 */
package app.dispatch7;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadNoOp {

    public static void onAudioOffloadEnabled(final ExoPlayer.AudioOffloadListener listener, final boolean enabled) {
    }

    public static void onAudioOffloadDisabled(final ExoPlayer.AudioOffloadListener listener, final boolean enabled) {
    }
}
