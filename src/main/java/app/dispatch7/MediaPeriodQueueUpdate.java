/*
 * Runnable that, when run, builds the list from the held ImmutableList.Builder and sends it, along
 * with the period id, to updateMediaPeriodQueueInfo on dispatcher.c.
 */
package app.dispatch7;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.collect.ImmutableList;

public final class MediaPeriodQueueUpdate implements Runnable {
    public final com.google.android.exoplayer2.d dispatcher;
    public final ImmutableList.Builder builder;
    public final MediaSource.MediaPeriodId mediaPeriodId;

    public MediaPeriodQueueUpdate(com.google.android.exoplayer2.d dispatcher, ImmutableList.Builder builder, MediaSource.MediaPeriodId mediaPeriodId) {
        this.dispatcher = dispatcher;
        this.builder = builder;
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override
    public void run() {
        // The list is built at run time, so items added to the builder after construction but
        // before this runs are included.
        dispatcher.c.updateMediaPeriodQueueInfo(builder.build(), mediaPeriodId);
    }
}
