package app.mp4;

import com.google.common.base.Splitter;

import java.util.ArrayList;

/** Holds entries and counters together with splitters on ':' and '*'. */
public final class FieldSplitter {
  public final ArrayList entries = new ArrayList<>();
  public int position;
  /**
   * Guava splitters are immutable, so one static instance can serve every holder.
   */
  public static final Splitter colonSplitter =
      Splitter.on(':');

  public static final Splitter starSplitter =
      Splitter.on('*');

  /**
   * count and position both start at 0.
   */
  public int count = 0;

  /**
   * Holds a timestamp and its flags.
   */
  public static final class TimeEntry {
    public final long timestamp;
    public final int flags;

    public TimeEntry(long timestamp, int flags) {
      this.timestamp = timestamp;
      this.flags = flags;
    }
  }
  
}
