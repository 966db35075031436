/*
 * Supplies four serializable MNAction constants for conversations, profile and saved posts, chosen
 * by an int index. run() always passes the instance to ActionDispatcher.run, and runThrows does
 * the index's work. Only the default branch has a visible effect: it builds the saved posts screen
 * and shows it. INSTANCE refers to the same object as savedPostsAction, so the two are equal by
 * reference.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.feed.screens.SavedPostsFragment;
import com.syrino.android.features.profile.screens.BaseProfileFragment;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

public final class ConversationSavedPostsAction implements MNAction, Serializable {
    public static final ConversationSavedPostsAction noOpAction = new ConversationSavedPostsAction(0);
    public static final ConversationSavedPostsAction conversationAction = new ConversationSavedPostsAction(1);
    public static final ConversationSavedPostsAction profileSavedAction = new ConversationSavedPostsAction(2);
    public static final ConversationSavedPostsAction savedPostsAction = new ConversationSavedPostsAction(3);
    /** Opens the saved posts screen (tap on the "post saved" toast); same as savedPostsAction. */
    public static final ConversationSavedPostsAction INSTANCE = savedPostsAction;
    /**
     * Values 0 to 2 have their own runThrows case. Value 3, and any other value, opens the saved
     * posts screen.
     */
    public final int index;

    public ConversationSavedPostsAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // The switch does not change the outcome, since each branch dispatches this same object.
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
                Conversation.Companion companion = Conversation.Companion;
                return;
            case 2:
                BaseProfileFragment.Companion companion2 = BaseProfileFragment.Companion;
                return;
            default:
                // Builds the screen through its companion factory and shows it in one step.
                // Because this is the default branch, an out-of-range index also lands here.
                SavedPostsFragment.Companion.create().show();
                return;
        }
    }
}
