/*
 * Source caller that, on any source info refresh, ignores the source and timeline it receives and
 * calls onPlaylistUpdateRequested on the held MediaSourceList's d field.
 */
package app.dispatch7;

import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class PlaylistUpdateCaller implements MediaSource.MediaSourceCaller {
    public final MediaSourceList mediaSourceList;

    public PlaylistUpdateCaller(final MediaSourceList mediaSourceList) {
        this.mediaSourceList = mediaSourceList;
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline) {
        mediaSourceList.d.onPlaylistUpdateRequested();
    }
}
