/*
 * Listener-set event that, for each listener, casts it to Player.EventListener and passes the held
 * player's B field to onAvailableCommandsChanged.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AvailableCommandsChangedEvent implements ListenerSet.Event {
    public final com.google.android.exoplayer2.a_2 player;

    public AvailableCommandsChangedEvent(final com.google.android.exoplayer2.a_2 player) {
        this.player = player;
    }

    /**
     * A listener of any other type fails here with ClassCastException.
     */
    @Override
    public void invoke(final Object obj) {
        final com.google.android.exoplayer2.a_2 player = this.player;
        ((Player.EventListener) obj).onAvailableCommandsChanged(player.B);
    }

}
