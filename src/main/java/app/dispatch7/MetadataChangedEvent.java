/*
 * Listener-set event that passes the MediaMetadata captured at construction to each listener's
 * onMediaMetadataChanged, so every listener in one dispatch receives the same object.
 */
package app.dispatch7;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MetadataChangedEvent implements ListenerSet.Event {
    public final MediaMetadata metadata;

    public MetadataChangedEvent(final MediaMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void invoke(final Object obj) {
        final MediaMetadata metadata = this.metadata;
        ((Player.EventListener) obj).onMediaMetadataChanged(metadata);
    }
}
