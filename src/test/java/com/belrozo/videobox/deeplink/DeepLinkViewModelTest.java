/*
 * Checks that a chat deep link fails while team chat is off. With chat disabled and the target not
 * a contact, fetching the link must set the error live data, leave the action empty and give no
 * pending action.
 */
package com.belrozo.videobox.deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 69: without a signed-in team chat, a chat deep link can't be resolved: the link gives an error and no chat opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkViewModelTest {

    @Test
    public void chatLinkWithoutSignedInTeamChatEndsInAnErrorAndOpensNoChat() {
        RepositoryProvider repositories = RepositoryProvider.getInstance();
        // Both preconditions are asserted first so that a change in the shared repository state
        // fails the test, instead of letting it pass for another reason.
        assertFalse(repositories.chatInfoRepository.isImChatEnabled());
        assertFalse(repositories.chatInfoRepository.isContactOrSameOrg("ben@example.com"));

        DeepLinkViewModel model = new DeepLinkViewModel(repositories.dataRepository, repositories.chatInfoRepository);
        model.addChatListener();
        model.fetchDeepLink("https://example.com/launch/chat?src=direct&sid=ben@example.com");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(model.getErrorData().getValue());
        assertNull(model.getActionData().getValue());
        assertFalse(model.consumePendingAction());
        model.removeChatListener();
    }
}
