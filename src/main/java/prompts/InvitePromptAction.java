/*
 * Offers two serializable MNAction constants keyed by an int index: one starts the invite flow and
 * one is tied to a flex-space screen. run() passes the instance to ActionDispatcher.run for both,
 * and runThrows does the per-index work.
 */
package prompts;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView;
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment;
import com.syrino.android.presenters.utils.ExternalServiceHelper;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

public final class InvitePromptAction implements MNAction, Serializable {
    public static final InvitePromptAction inviteAction = new InvitePromptAction(0);
    public static final InvitePromptAction solmeBexAction = new InvitePromptAction(1);
    /**
     * Only index 0 has its own case; 1 and any other value use the default branch.
     */
    public final int index;

    public InvitePromptAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // Both branches make the same dispatch call, so run() ignores the index.
        switch (this.index) {
            case 0:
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
                int i = LargeCompletePromptView.$stable;
                // Index 0 starts the invite through ExternalServiceHelper, with no arguments
                // passed from here.
                ExternalServiceHelper.invite();
                return;
            default:
                SolmeBexFragment.Companion companion = SolmeBexFragment.Companion;
                return;
        }
    }
}
