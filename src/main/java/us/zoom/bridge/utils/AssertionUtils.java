/*
 * Assertion helper whose checkNotNull throws a NullPointerException carrying the given message
 * only while the static checksEnabled flag is true.
 */
package us.zoom.bridge.utils;

import androidx.annotation.NonNull;

public class AssertionUtils {
  private static boolean checksEnabled;

  // Has no effect; checks stay disabled.
  public static void setAssertionsEnabled(boolean assertionsEnabled) {
  }

  public static void checkNotNull(@NonNull String message) {
    if (checksEnabled) {
      throw new NullPointerException(message);
    }
  }
}
