/*
 * Listener-set event that gives each Player.EventListener the held PlaybackInfo's
 * playbackParameters through onPlaybackParametersChanged, reading them when invoke runs.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackParametersChangedEvent implements ListenerSet.Event {
    public final PlaybackInfo player;

    public PlaybackParametersChangedEvent(final PlaybackInfo player) {
        this.player = player;
    }

    @Override
    public void invoke(final Object listener) {
        final PlaybackInfo player = this.player;
        ((Player.EventListener) listener).onPlaybackParametersChanged(player.playbackParameters);
    }

}
