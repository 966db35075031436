/*
 * Seven numbered UI callbacks, each an MNAction whose behavior is chosen by its integer code. run
 * hands the instance to ActionDispatcher.runSafely, and runThrows holds the per-code work:
 * navigating back, refreshing conversations, force-dismissing a full-screen dialog, or handling a
 * back press. Each code has a shared constant, and two aliases refer to the same objects as codes
 * 0 and 1.
 */
package app.callbacks3;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.onboarding.screens.SSOAuthDialog;
import com.syrino.android.features.payments.screens.PaymentConfirmFragment;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;

import java.io.Serializable;

import timber.log.Timber;

import app.actions2.LiveSpaces;
import app.dispatch6.ActionDispatcher;

public final class AnimationTypes implements MNAction, Serializable {
    public static final AnimationTypes APP_ACTION = new AnimationTypes(0);
    public static final AnimationTypes LIVE_SPACES_ACTION = new AnimationTypes(1);
    public static final AnimationTypes NAVIGATE_BACK_ACTION = new AnimationTypes(2);
    public static final AnimationTypes REFRESH_CONVERSATIONS_ACTION = new AnimationTypes(3);
    public static final AnimationTypes SSO_RESULT_ACTION = new AnimationTypes(4);
    public static final AnimationTypes PAYMENT_DISMISS_ACTION = new AnimationTypes(5);
    public static final AnimationTypes PROFILE_EDIT_BACK_ACTION = new AnimationTypes(6);
    /** Codes 0 and 1 do nothing: the default dismiss action and the live space leave success. */
    public static final AnimationTypes DEFAULT = APP_ACTION;
    /**
     * This is the same instance as LIVE_SPACES_ACTION, so an == comparison succeeds under either
     * name.
     */
    public static final AnimationTypes LEAVE_AS_VIEWER_SUCCESS = LIVE_SPACES_ACTION;
    /**
     * Selects the runThrows branch. Code 6 and any other value outside 0 to 5 take the default
     * profile-edit back press.
     */
    public final int code;

    public AnimationTypes(int value) {
        this.code = value;
    }

    @Override
    public final void runThrows() {
        // Codes 0, 1 and 4 only read a static value into an unused local and return. Codes 2, 3, 5
        // and the default each make one navigation or UI call.
        switch (this.code) {
            case 0:
                {
                    App app = App.INSTANCE;
                    return;
                }
            case 1:
                {
                    int flags = LiveSpaces.flags;
                    return;
                }
            case 2:
                {
                    FragmentNavigator navigator = FragmentNavigator.INSTANCE;
                    // The log line comes before the navigation call, so it is already written even
                    // if navigateBack throws.
                    Timber.Forest.d("Back Handler Callback Invoked. Continuing Navigation...");
                    FragmentNavigator.INSTANCE.navigateBack();
                    return;
                }
            case 3:
                Conversations.refreshAndNotify();
                return;
            case 4:
                {
                    String result = SSOAuthDialog.RESULT;
                    return;
                }
            case 5:
                {
                    PaymentConfirmFragment.Companion companion = PaymentConfirmFragment.Companion;
                    FullScreenContainerDialog.forceDismissIfShowing();
                    return;
                }
            default:
                {
                    ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
                    FragmentNavigator.handleBackPressed();
                    return;
                }
        }
    }

    @Override
    public final void run() {
        // Every branch makes the same call, so the code does not change what run does; the
        // per-code work is in runThrows.
        switch (this.code) {
            case 0:
                ActionDispatcher.runSafely(this);
                return;
            case 1:
                ActionDispatcher.runSafely(this);
                return;
            case 2:
                ActionDispatcher.runSafely(this);
                return;
            case 3:
                ActionDispatcher.runSafely(this);
                return;
            case 4:
                ActionDispatcher.runSafely(this);
                return;
            case 5:
                ActionDispatcher.runSafely(this);
                return;
            default:
                ActionDispatcher.runSafely(this);
                return;
        }
    }
}
