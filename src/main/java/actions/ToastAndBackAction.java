/*
 * Holds five serializable MNAction constants for message-sent, loading and profile callbacks,
 * keyed by an int index. run() forwards the instance to ActionDispatcher.run whatever the index.
 * runThrows does the index's work: a confirmation toast followed by a back press, closing the
 * loading dialog, or a back press from a profile screen. Indexes 0 and 4 do nothing in runThrows.
 */
package actions;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.events.screens.EventMessageAllPopup;
import com.syrino.android.features.feed.components.ActionBarComponent;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import kotlin.reflect.KProperty;

import app.dispatch6.ActionDispatcher;

public final class ToastAndBackAction implements MNAction, Serializable {
    public static final ToastAndBackAction noOpAction = new ToastAndBackAction(0);
    public static final ToastAndBackAction sendMessageAction = new ToastAndBackAction(1);
    public static final ToastAndBackAction closeLoadingAction = new ToastAndBackAction(2);
    public static final ToastAndBackAction backFromProfileAction = new ToastAndBackAction(3);
    public static final ToastAndBackAction extraAction = new ToastAndBackAction(4);
    /**
     * Indexes 0 to 3 have their own cases. extraAction's 4, like any other value, falls into the
     * default branch, which returns without effect.
     */
    public final int index;

    public ToastAndBackAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // All branches dispatch this same object, so run() behaves the same for every constant.
        switch (this.index) {
            case 0:
                ActionDispatcher.run(this);
                return;
            case 1:
                ActionDispatcher.run(this);
                return;
            case 2:
                ActionDispatcher.run(this);
                return;
            case 3:
                ActionDispatcher.run(this);
                return;
            default:
                ActionDispatcher.run(this);
                return;
        }
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.index) {
            case 0:
                return;
            case 1:
                EventMessageAllPopup.Companion companion = EventMessageAllPopup.Companion;
                // The toast is shown while the current screen is still up; the back press that
                // follows then leaves that screen.
                ToastUtil.Companion.showDefault(R.string.message_sent);
                FragmentNavigator.handleBackPressed();
                return;
            case 2:
                // Index 2 only closes the shared loading dialog; it shows no message and does not
                // navigate.
                LoadingDialog.close();
                return;
            case 3:
                ProfileFragment.Companion companion2 = ProfileFragment.Companion;
                // This is the same back press as index 1, but without a toast.
                FragmentNavigator.handleBackPressed();
                return;
            default:
                return;
        }
    }
}
