/*
 * A FrameLayout whose playback controls (setVideoSource, play, stop, release and the two flag
 * setters) keep no state, and whose setPlaybackListener stores nothing and returns null.
 */
package com.belrozo.videobox.view.ptvideo;

public class ZmVideoPlayerView extends android.widget.FrameLayout {
    public ZmVideoPlayerView(android.content.Context a0) {
        super(a0);
    }
    public ZmVideoPlayerView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmVideoPlayerView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setPlayWhenReady(boolean a0) {
    }
    public void setRepeatPlay(boolean a0) {
    }
    public void release() {
    }
    public void stop() {
    }
    public void setVideoSource(java.lang.String a0, long a1) {
    }
    public void play() {
    }
    public java.lang.Object setPlaybackListener(com.belrozo.videobox.view.ptvideo.ZmVideoPlayerView.PlaybackListener a0) {
        return null;
    }
    /**
     * A class rather than an interface, so each callback has an empty default and a subclass
     * overrides only the ones it needs; this view never calls them.
     */
    public static class PlaybackListener {
        public void onPlayStarted() {
        }
        public void onPlayPaused() {
        }
        public void onPlayResumed() {
        }
        public void onPlayCompleted() {
        }
        public void onPlayError() {
        }
    }
}
