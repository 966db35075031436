package app.mp4;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Stores sample information for a {@link Track}.
 */
public final class TrackSampleTable {
  public final Track track;
  /**
   * The sample count.
   */
  public final int sampleCount;
  /**
   * Sample timestamps, in microseconds.
   */
  public final long[] timestamps;
  /**
   * Sample offsets, in bytes.
   */
  public final long[] offsets;
  /**
   * Sample sizes, in bytes.
   */
  public final int[] sizes;
  /**
   * The maximum sample size, in bytes.
   */
  public final int maximumSize;
  /**
   * Sample flags.
   */
  public final @C.BufferFlags int[] flags;
  /**
   * The duration of the track sample table, in microseconds.
   */
  public final long durationUs;

  public TrackSampleTable(Track track, long[] offsets, int[] sizes, int maximumSize,
      long[] timestamps, @C.BufferFlags int[] flags,
          long durationUs) {
    // All arrays are parallel, one entry per sample; a length mismatch throws
    // IllegalArgumentException.
    Assertions.checkArgument(sizes.length == timestamps.length);
    Assertions.checkArgument(offsets.length == timestamps.length);
    Assertions.checkArgument(flags.length == timestamps.length);
    this.track = track;
    // Arrays are kept by reference, and flags is changed below, so the caller's array also gains
    // the last-sample flag.
    this.offsets = offsets;
    this.sizes = sizes;
    this.maximumSize = maximumSize;
    this.timestamps = timestamps;
    this.flags = flags;
    this.durationUs = durationUs;
    this.sampleCount = offsets.length;
    // An empty table has no sample to mark.
    if (flags.length > 0) {
      flags[flags.length - 1] |= C.BUFFER_FLAG_LAST_SAMPLE;
    }
  }

  /**
   * Returns the index of the sample at or before {@code timeUs} that should be used as a sync
   * sample when seeking to that time.
   *
   * @param timeUs The time to seek to, in microseconds.
   * @return The index of the preceding sync sample, or -1 if there is none.
   */
  public final int indexOfPrecedingSyncSample(long timeUs) {
    // Timestamps must be ascending. A time before the first sample gives -1, so the loop is
    // skipped.
    int startIndex = Util.binarySearchFloor(timestamps, timeUs, true, false);
    for (int i = startIndex; i >= 0; i--) {
      if ((flags[i] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the index of the sample at or after {@code timeUs} that should be used as a sync
   * sample when seeking to that time.
   *
   * @param timeUs The time to seek to (in microseconds).
   * @return The index of the following sync sample, or -1 if there is none.
   */
  public final int indexOfFollowingSyncSample(long timeUs) {
    // A time after the last sample gives timestamps.length, so the loop is skipped and -1 is
    // returned.
    int startIndex = Util.binarySearchCeil(timestamps, timeUs, true, false);
    for (int i = startIndex; i < timestamps.length; i++) {
      if ((flags[i] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
        return i;
      }
    }
    return -1;
  }
}
