/*
 * Listener-set event that gives each Player.EventListener the held PlaybackInfo's isLoading flag
 * through two callbacks.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadingChangedEvent implements ListenerSet.Event{

    public final PlaybackInfo player;

    @Override
    public void invoke(final Object listener) {
        final PlaybackInfo player = this.player;
        Player.EventListener listener2 = (Player.EventListener) listener;
        // Both callbacks receive the same value: onLoadingChanged is called first, then
        // onIsLoadingChanged.
        listener2.onLoadingChanged(player.isLoading);
        listener2.onIsLoadingChanged(player.isLoading);
    }

    public LoadingChangedEvent(final PlaybackInfo player) {
        this.player = player;
    }
}
