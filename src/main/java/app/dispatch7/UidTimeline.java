/*
 * Gives access to a Timeline and to an object identifying it.
 */
package app.dispatch7;

import com.google.android.exoplayer2.Timeline;

public interface UidTimeline {
    public abstract Timeline getTimeline();
    public abstract Object getUid();
}
