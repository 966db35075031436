package activityresult;

import app.activityresult.DispatchingAction;

/**
 * Callbacks of the purchases screen launched from billing.
 */
public final class ChatNavigationCallback {
    /** Closes the loading dialog once the purchases screen is up. */
    public static final DispatchingAction CLOSE_LOADING = DispatchingAction.CLOSE_LOADING;
}
