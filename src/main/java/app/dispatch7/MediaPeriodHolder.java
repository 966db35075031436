/*
 * Wraps one media period of the playback queue together with its track selection and its
 * per-renderer sample streams. The constructor creates the period in the child source that owns
 * it, registers it with the MediaSourceList, and clips it when an end position is set; release
 * undoes this. Holders link through next, and only the holder whose next is null enables or
 * disables its selections. A typical cycle is to call selectTracks to compute a result, then
 * applyTrackSelection to swap that result in and get streams from the period.
 */
package app.dispatch7;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ClippingMediaPeriod;
import com.google.android.exoplayer2.source.EmptySampleStream;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;

public final class MediaPeriodHolder {


    public final MediaSourceList mediaSourceList;
    public final Object uid;
    public final MediaPeriod mediaPeriod;
    /**
     * There is one slot per renderer, indexed like rendererCapabilities; a null slot means that
     * renderer gets no stream from this period.
     */
    public final SampleStream[] sampleStreams;
    /**
     * applyTrackSelection fills this array with per-renderer flags that are true where the old
     * selection is kept. It then passes them to MediaPeriod.selectTracks as the may-retain
     * argument.
     */
    public final boolean[] streamResetFlags;
    public final RendererCapabilities[] rendererCapabilities;
    public final TrackSelector trackSelector;
    public boolean prepared;
    /**
     * Set by applyTrackSelection. It is true only when some renderer with a track type other than
     * 7 has a stream, and it decides whether the period's buffered position is consulted.
     */
    public boolean hasEnabledRenderers;

    @Nullable
    public MediaPeriodHolder next;

    public TrackGroupArray trackGroups;
    public TrackSelectorResult trackSelectorResult;
    public MediaPeriodInfo info;
    public long rendererPositionOffset;
    public boolean isLast;

    public MediaPeriodHolder(RendererCapabilities[] rendererCapabilities, long rendererPositionOffset, TrackSelector trackSelector, Allocator allocator, MediaSourceList mediaSourceList, MediaPeriodInfo info, TrackSelectorResult emptyTrackSelectorResult) {
        this.rendererCapabilities = rendererCapabilities;
        this.rendererPositionOffset = rendererPositionOffset;
        this.trackSelector = trackSelector;
        this.mediaSourceList = mediaSourceList;
        MediaSource.MediaPeriodId id = info.id;
        this.uid = id.periodUid;
        this.info = info;
        this.trackGroups = TrackGroupArray.EMPTY;
        this.trackSelectorResult = emptyTrackSelectorResult;
        this.sampleStreams = new SampleStream[rendererCapabilities.length];
        this.streamResetFlags = new boolean[rendererCapabilities.length];
        long startPositionUs = info.startPositionUs;
        long endPositionUs = info.endPositionUs;
        // Create the period in the child source that owns it and register it with the list
        Object childTimelineUid = AbstractConcatenatedTimeline.getChildTimelineUidFromConcatenatedUid(id.periodUid);
        MediaSource.MediaPeriodId childPeriodId = id.copyWithPeriodUid(AbstractConcatenatedTimeline.getChildPeriodUidFromConcatenatedUid(id.periodUid));
        // The holder for the child timeline uid must already be registered, or checkNotNull throws
        // NullPointerException.
        MediaSourceList.c holder = Assertions.checkNotNull((MediaSourceList.c) mediaSourceList.c.get(childTimelineUid));
        mediaSourceList.h.add(holder);
        MediaSourceList.b childSource = mediaSourceList.g.get(holder);
        if (childSource != null) {
            childSource.a.enable(childSource.b);
        }
        holder.c.add(childPeriodId);
        MediaPeriod mediaPeriod = holder.a.createPeriod(childPeriodId, allocator, startPositionUs);
        mediaSourceList.b.put(mediaPeriod, holder);
        mediaSourceList.d();
        // When an end position is set, the period is wrapped so that it stops at endPositionUs.
        // The values -9223372036854775807 and Long.MIN_VALUE both mean no clipping, and release
        // repeats this test to unwrap the period.
        this.mediaPeriod = (endPositionUs != -9223372036854775807L && endPositionUs != Long.MIN_VALUE) ? new ClippingMediaPeriod(mediaPeriod, true, 0L, endPositionUs) : mediaPeriod;
    }

    /**
     * Example: a rendererPositionOffset of 1_000_000 and a startPositionUs of 500_000 give
     * 1_500_000.
     */
    public long getRendererPositionUs() {
        return this.rendererPositionOffset + this.info.startPositionUs;
    }

    public long applyTrackSelection(TrackSelectorResult trackSelectorResult, long positionUs, boolean forceRecreate, boolean[] streamResetFlags) {
        for (int i = 0; i < trackSelectorResult.length; i++) {
            boolean[] retainFlags = this.streamResetFlags;
            boolean retain = true;
            // A slot is kept only when recreation is not forced and the new result is equivalent
            // to the current one at that index. trackSelectorResult.length must not exceed the
            // renderer count, or the array write fails.
            if (forceRecreate || !trackSelectorResult.isEquivalent(this.trackSelectorResult, i)) {
                retain = false;
            }
            retainFlags[i] = retain;
        }
        // Slots of track-type-7 renderers are cleared before the period selects tracks. After
        // selection they are refilled with a new EmptySampleStream if that renderer is enabled.
        for (int i2 = 0; i2 < this.rendererCapabilities.length; i2++) {
            if (this.rendererCapabilities[i2].getTrackType() == 7) {
                this.sampleStreams[i2] = null;
            }
        }
        // Old selections are disabled before the result is replaced and the new ones enabled
        // after, so each disable and enable acts on the matching result.
        disableSelections();
        this.trackSelectorResult = trackSelectorResult;
        enableSelections();
        // The caller's streamResetFlags array is passed through for the period to fill. The
        // position the period returns becomes this method's result.
        long positionUs2 = this.mediaPeriod.selectTracks(trackSelectorResult.selections, this.streamResetFlags, this.sampleStreams, streamResetFlags, positionUs);
        for (int i3 = 0; i3 < this.rendererCapabilities.length; i3++) {
            if (this.rendererCapabilities[i3].getTrackType() == 7 && this.trackSelectorResult.isRendererEnabled(i3)) {
                this.sampleStreams[i3] = new EmptySampleStream();
            }
        }
        this.hasEnabledRenderers = false;
        int i4 = 0;
        while (true) {
            SampleStream[] streams = this.sampleStreams;
            if (i4 >= streams.length) {
                return positionUs2;
            }
            if (streams[i4] != null) {
                Assertions.checkState(trackSelectorResult.isRendererEnabled(i4));
                if (this.rendererCapabilities[i4].getTrackType() != 7) {
                    this.hasEnabledRenderers = true;
                }
            } else {
                Assertions.checkState(trackSelectorResult.selections[i4] == null);
            }
            i4++;
        }
    }

    public void disableSelections() {
        // Only the last holder in the chain, whose next is null, touches its selections; every
        // other holder returns at once.
        if (!isLastPeriod()) {
            return;
        }
        int i = 0;
        while (true) {
            TrackSelectorResult trackSelectorResult = this.trackSelectorResult;
            if (i >= trackSelectorResult.length) {
                return;
            }
            boolean isEnabled = trackSelectorResult.isRendererEnabled(i);
            ExoTrackSelection trackSelection = this.trackSelectorResult.selections[i];
            if (isEnabled && trackSelection != null) {
                trackSelection.disable();
            }
            i++;
        }
    }

    public void enableSelections() {
        if (!isLastPeriod()) {
            return;
        }
        int i = 0;
        while (true) {
            TrackSelectorResult trackSelectorResult = this.trackSelectorResult;
            if (i >= trackSelectorResult.length) {
                return;
            }
            boolean isEnabled = trackSelectorResult.isRendererEnabled(i);
            ExoTrackSelection trackSelection = this.trackSelectorResult.selections[i];
            if (isEnabled && trackSelection != null) {
                trackSelection.enable();
            }
            i++;
        }
    }

    public boolean isLastPeriod() {
        return this.next == null;
    }

    /**
     * Before the holder is prepared, this returns the start position. Once prepared, it returns
     * info.durationUs when no renderer is enabled or when the period reports Long.MIN_VALUE for
     * buffered to the end; otherwise it returns the period's own buffered position.
     */
    public long getBufferedPosition() {
        if (!this.prepared) {
            return this.info.startPositionUs;
        }
        long bufferedPositionUs = this.hasEnabledRenderers ? this.mediaPeriod.getBufferedPositionUs() : Long.MIN_VALUE;
        return bufferedPositionUs == Long.MIN_VALUE ? this.info.durationUs : bufferedPositionUs;
    }

    /**
     * Builds a result from the current trackGroups without applying it, and tells each non-null
     * selection the playback speed. Pass the result to applyTrackSelection to put it to use.
     */
    public TrackSelectorResult selectTracks(float playbackSpeed, Timeline timeline) throws ExoPlaybackException {
        TrackSelectorResult newTrackSelectorResult = this.trackSelector.selectTracks(this.rendererCapabilities, this.trackGroups, this.info.id, timeline);
        ExoTrackSelection[] selections = newTrackSelectorResult.selections;
        int length = selections.length;
        for (int i = 0; i < length; i++) {
            ExoTrackSelection exoTrackSelection = selections[i];
            if (exoTrackSelection != null) {
                exoTrackSelection.onPlaybackSpeed(playbackSpeed);
            }
        }
        return newTrackSelectorResult;
    }

    public boolean isFullyBuffered() {
        // True once the holder is prepared and either no renderer is enabled or the period reports
        // Long.MIN_VALUE as its buffered position.
        return this.prepared && (!this.hasEnabledRenderers || this.mediaPeriod.getBufferedPositionUs() == Long.MIN_VALUE);
    }

    public void release() {
        disableSelections();
        long endPositionUs = this.info.endPositionUs;
        MediaSourceList mediaSourceList = this.mediaSourceList;
        MediaPeriod mediaPeriod = this.mediaPeriod;
        try {
            if (endPositionUs != -9223372036854775807L && endPositionUs != Long.MIN_VALUE) {
                // A clipped period is unwrapped so the list releases the period it created, using
                // the same endPositionUs test as the constructor.
                mediaSourceList.h(((ClippingMediaPeriod) mediaPeriod).mediaPeriod);
            } else {
                mediaSourceList.h(mediaPeriod);
            }
        } catch (RuntimeException e) {
            Log.e("MediaPeriodHolder", "Period release failed.", e);
        }
    }
}
