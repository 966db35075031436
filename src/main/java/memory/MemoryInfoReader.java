package memory;

import android.app.ActivityManager;
import android.content.Context;

import com.google.firebase.perf.logging.AndroidLogger;

/**
 * Holds the app's {@link Runtime} and a snapshot of the device memory info taken from the
 * {@link ActivityManager} when constructed.
 */
public final class MemoryInfoReader {

  private static final AndroidLogger logger = AndroidLogger.getInstance();

  public final Runtime runtime;
  public final ActivityManager activityManager;
  public final ActivityManager.MemoryInfo memoryInfo;

  /**
   * The info is read once here, so later changes in device memory are not reflected; construct a
   * new reader for fresh values.
   */
  public MemoryInfoReader(Context context) {
    runtime = Runtime.getRuntime();
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    memoryInfo = new ActivityManager.MemoryInfo();
    // Fills the MemoryInfo object in place; it must be allocated before this call.
    activityManager.getMemoryInfo(memoryInfo);
  }
}
