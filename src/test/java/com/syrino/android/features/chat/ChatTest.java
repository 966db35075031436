package com.syrino.android.features.chat;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat: the Chat tab lists the member's conversation from the server; a message typed and sent there is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void chatTabListsTheConversationAndASentMessageIsStored() {
        MainActivity activity = Harness.signedIn();
        Harness.find(activity, MainFragment.class).switchToConversationsTab();
        ConversationListFragment list = Harness.waitFor(() -> Harness.find(activity, ConversationListFragment.class));
        View item = Harness.waitFor(() -> Harness.text(list.requireView(), "radio kit"));

        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        BaseConversationDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        EditText input = Harness.waitFor(() -> Harness.collect(detail.requireView(), EditText.class).stream().findFirst().orElse(null));
        input.setText("See you at the workshop night");
        // typing slides the composer's send button in
        View send = Harness.waitFor(() -> { View b = detail.requireView().findViewById(com.syrino.android.R.id.commit_icon_button); return b != null && b.isShown() ? b : null; });
        send.performClick();
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/conversations/501/last_messages/0/messages")
                .toString().contains("See you at the workshop night")));
    }
}
