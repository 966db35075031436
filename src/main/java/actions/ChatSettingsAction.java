/*
 * Groups four serializable MNAction constants for chat screens, keyed by an int index. run()
 * forwards the instance to ActionDispatcher.run for every index. runThrows holds the per-index
 * effect: showing the keyboard, closing the loading dialog with a "deleted" toast, or logging a
 * successful private chat settings update.
 */
package actions;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.feed.components.ActionBarComponent;
import com.syrino.android.features.settings.fragments.SettingsChatFragment;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import kotlin.reflect.KProperty;

import timber.log.Timber;

import app.dispatch6.ActionDispatcher;

public final class ChatSettingsAction implements MNAction, Serializable {
    public static final ChatSettingsAction noOpAction = new ChatSettingsAction(0);
    public static final ChatSettingsAction keyboardAction = new ChatSettingsAction(1);
    public static final ChatSettingsAction deleteAction = new ChatSettingsAction(2);
    public static final ChatSettingsAction chatSettingsAction = new ChatSettingsAction(3);
    /**
     * Index 3 and any value other than 0, 1 or 2 reach the default branch in runThrows, so an
     * unknown index logs the settings message rather than doing nothing.
     */
    public final int index;

    public ChatSettingsAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // Each branch dispatches the same object, so the switch has no effect on the outcome.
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
                BaseConversationDetailFragment.Companion companion = BaseConversationDetailFragment.Companion;
                // Index 1 only raises the soft keyboard through AppUtil.
                AppUtil.showKeyboard();
                return;
            case 2:
                // Index 2 closes the shared loading dialog first, then confirms with a neutral
                // toast using the deleted string resource.
                LoadingDialog.close();
                ToastUtil.Companion.showNeutral(R.string.deleted);
                return;
            default:
                int i = SettingsChatFragment.$stable;
                // This is a debug log only. Because the argument array is empty, Timber emits the
                // message as-is, with no formatting arguments.
                Timber.Forest.d("Successfully updated user Private Chat settings.", new Object[0]);
                return;
        }
    }
}
