/*
 * Listener-set event that reports the held PlaybackInfo's timeline and the change reason to each
 * Player.EventListener through both onTimelineChanged overloads.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimelineChangedEvent implements ListenerSet.Event {
    public final PlaybackInfo player;
    public final int reason;

    public TimelineChangedEvent(final PlaybackInfo player, final int reason) {
        this.player = player;
        this.reason = reason;
    }

    @Override
    public void invoke(final Object obj) {
        final PlaybackInfo player = this.player;
        final int reason = this.reason;
        Player.EventListener eventListener = (Player.EventListener) obj;
        final Timeline timeline = player.timeline;
        Object manifest = null;
        // The manifest is only reported for single-window timelines
        if (timeline.getWindowCount() == 1) {
            // A new Window is filled on each invoke, so separate dispatches never share one.
            Timeline.Window window = new Timeline.Window();
            manifest = timeline.getWindow(0, window).manifest;
        }
        // The overload that takes a manifest runs first, then the one taking only the timeline and
        // reason; both receive the same reason.
        eventListener.onTimelineChanged(timeline, manifest, reason);
        eventListener.onTimelineChanged(timeline, reason);
    }

}
