/*
 * Runs MNConsumer callbacks inside one exception handler and holds two ready-made consumers.
 * acceptSafely calls acceptThrows and, on an Exception, logs it, records it with Crashlytics and
 * hands it to MBApplication.handleUncaughtException. dispatch, accept and dispatchConsumer only
 * delegate to acceptSafely.
 */
package app.dispatch6;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.contexts.MBApplication;

import io.reactivex.annotations.NonNull;

import timber.log.Timber;

public final class ConsumerDispatch<T> {
    /** Shows the error of a failed payment card deletion. */
    public static final MNConsumer<CommandError> DELETE_CARD_ERROR = new MNConsumer<CommandError>() {
        // accept routes back through acceptSafely, so an exception from showError reaches the same
        // handler.
        @Override public void accept(@NonNull CommandError error) { acceptSafely(this, error); }
        @Override public void acceptThrows(@NonNull CommandError error) { DialogUtil.showError(error); }
    };

    /** Opens the full list of notification settings. */
    public static final MNConsumer<Object> SEE_MORE = new MNConsumer<Object>() {
        // As above, a failure while showing the fragment is caught by acceptSafely rather than
        // thrown to the click source.
        @Override public void accept(@NonNull Object button) { acceptSafely(this, button); }
        @Override public void acceptThrows(@NonNull Object button) { FragmentNavigator.showFragment(SettingsNotificationsListFragment.Companion.create()); }
    };

    public static void dispatch(MNConsumer consumer, Object event) { acceptSafely(consumer, event); }

    public static void accept(MNConsumer consumer, Object event) { acceptSafely(consumer, event); }

    public static void dispatchConsumer(MNConsumer consumer, Object event) { acceptSafely(consumer, event); }

    public static void acceptSafely(MNConsumer consumer, Object event) {
        // Only Exception subclasses are caught; an Error still propagates to the caller.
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
