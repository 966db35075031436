/*
 * Listener-set event that, on invoke, casts the listener to Player.EventListener and hands the
 * held player's C_2 field to onMediaMetadataChanged. The field is read when invoke runs, not at
 * construction.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaMetadataChangedEvent implements ListenerSet.Event {
    public final com.google.android.exoplayer2.a_2 player;
    public MediaMetadataChangedEvent(final com.google.android.exoplayer2.a_2 player) {
        this.player = player;
    }

    @Override
    public void invoke(final Object obj) {
        final com.google.android.exoplayer2.a_2 player = this.player;
        ((Player.EventListener) obj).onMediaMetadataChanged(player.C_2);
    }

}
