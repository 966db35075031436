package app.dispatch6;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.contexts.MBApplication;

import timber.log.Timber;

/**
 * A utility class to run MNActions
 */
public final class ActionDispatcher {
  /**
   * Run an action within our application exception handler.
   *
   * @param action the action to run
   */
  public static void runSafely(MNAction action) {
    // A failing action is logged, reported to Crashlytics and passed to the app's uncaught
    // exception handler. It does not propagate to the caller. Throwables that are not Exceptions
    // are not caught here.
    try {
      action.runThrows();
    } catch (Exception e) {
      Timber.w(e);
      FirebaseCrashlytics.getInstance().log("MNAction caught exception");
      FirebaseCrashlytics.getInstance().recordException(e);
      MBApplication.handleUncaughtException(Thread.currentThread(), e);
    }
  }

  public static void dispatch(MNAction action) { runSafely(action); }

  public static void execute(MNAction action) { runSafely(action); }

  public static void run(MNAction action) { runSafely(action); }

  public static void runAction(MNAction action) { runSafely(action); }
}
