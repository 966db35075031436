/*
 * Groups static helpers: null checks on two parameters before a deep link context signals a
 * failure, joins of a string prefix and an int, list access with negative indexes, and showing a
 * waiting dialog. Each alias in a group delegates to one implementation with identical arguments,
 * so the aliases differ only in name.
 */
package app.drawing;

import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.navigation.deeplink.DeepLinkContext;
import com.syrino.android.app.network.CommandError;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import us.zoom.proguard.WaitingDialogFragment;

/**
 * Static helpers: parameter checks before a deep link failure is signalled, message joins and a
 * waiting dialog.
 */
public final class ParameterChecker {
    /**
     * Checks both parameters for null under the given names, then signals the failure on the deep
     * link context.
     */
    public static void checkParameters(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) {
        // Intrinsics.checkNotNullParameter throws a NullPointerException naming contextName when
        // context is null, so no signal is sent.
        Intrinsics.checkNotNullParameter(context, contextName);
        // Only error is checked here; failure is the value that gets signalled, and it is not
        // checked.
        Intrinsics.checkNotNullParameter(error, errorName);
        context.signalError(failure);
    }
    /**
     * Like the other aliases, this passes every argument through unchanged.
     */
    public static void check(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }
    public static void checkParameter(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }
    public static void checkAndHandleError(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }
    public static void checkAndSignalError(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }

    public static void handleError(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }
    public static void checkAndReport(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }
    public static void checkTwoParameters(DeepLinkContext context, String contextName, CommandError error, String errorName, CommandError failure) { checkParameters(context, contextName, error, errorName, failure); }

    /**
     * Plain concatenation, e.g. ("page ", 3) gives "page 3"; format does no placeholder
     * substitution either.
     */
    public static String concat(String prefix, int value) { return prefix + value; }
    public static String concatInt(String prefix, int value) { return prefix + value; }
    public static String format(String prefix, int value) { return prefix + value; }

    /** A negative index counts from the end, so -1 is the last element. */
    public static <T> T elementAt(List<T> list, int index) { return list.get(index < 0 ? list.size() + index : index); }

    /** Shows the waiting dialog with the given message under tag. */
    public static void show(int messageRes, boolean cancelable, FragmentManager fm, String tag) {
        WaitingDialogFragment dialog = WaitingDialogFragment.newInstance(messageRes);
        // This is set before show, so the dialog's back and outside-touch cancelling holds from
        // its first display.
        dialog.setCancelable(cancelable);
        // The tag lets the dialog be found again in fm later.
        dialog.show(fm, tag);
    }
    public static void showWaiting(int messageRes, boolean cancelable, FragmentManager fm, String tag) { show(messageRes, cancelable, fm, tag); }
}
