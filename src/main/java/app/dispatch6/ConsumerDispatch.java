package app.dispatch6;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.contexts.MBApplication;

import io.reactivex.annotations.NonNull;

import timber.log.Timber;

public final class ConsumerDispatch<T> {
    /**
     * Failures are logged, reported to Crashlytics and handed to the app's uncaught exception
     * handler instead of propagating.
     */
    public static void acceptSafely(MNConsumer consumer, @NonNull Object event) {
        try {
            consumer.acceptThrows(event);
        } catch (Exception e) {
            Timber.w(e);
            FirebaseCrashlytics.getInstance().log("MNConsumer caught exception");
            FirebaseCrashlytics.getInstance().recordException(e);
            MBApplication.handleUncaughtException(Thread.currentThread(), e);
        }
    }
}
