/*
 * Listener-set event that gives each Player.EventListener's onIsPlayingChanged the boolean
 * returned by a_2.i for the held PlaybackInfo, computed again on every invoke.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IsPlayingChangedEvent implements ListenerSet.Event {

    public final PlaybackInfo player;

    public IsPlayingChangedEvent(final PlaybackInfo player) {
        this.player = player;
    }

    @Override
    public void invoke(Object obj) {
        final PlaybackInfo player = this.player;
        ((Player.EventListener) obj).onIsPlayingChanged(com.google.android.exoplayer2.a_2.i(player));
    }
}
