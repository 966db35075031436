package com.syrino.android.features.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.invite.screens.LevelDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 53: the invite screen of a space fetches the member's referral link, hands it to the SMS app and copies it; an ambassador level names its goal. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void theTextMessageButtonSendsAndCopyLinkCopiesTheReferralLinkOfTheServer() {
        MainActivity activity = Harness.signedIn();
        InviteFragment.createForSpace(11).show();
        InviteFragment invite = Harness.waitFor(() -> Harness.find(activity, InviteFragment.class));
        String link = server.url() + "invites/invite-11-101";
        Harness.waitFor(() -> link.equals(invite.getInviteText()));
        View button = Harness.waitFor(() -> Harness.text(invite.requireView(), "Send an invite by text message"));
        while (!button.isClickable()) button = (View) button.getParent();
        Harness.tap(button);
        Intent sms = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(link));
        // the e-mail invite carries the link too
        View email = Harness.text(invite.requireView(), "Send an invite by email");
        while (!email.isClickable()) email = (View) email.getParent();
        Harness.tap(email);
        Intent mail = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        // the link shows in its field, and "Copy link" puts it on the clipboard
        Harness.waitFor(() -> Harness.text(invite.requireView(), link));
        Harness.click(invite.requireView(), activity.getString(R.string.copy_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an ambassador level of the network names its goal
        LevelDetailFragment.create(1, 11).show();
        LevelDetailFragment level = Harness.waitFor(() -> Harness.find(activity, LevelDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(level.requireView(), "Reach Bronze to earn")));
        // the level line under the reward status names the next level's threshold, as the invite screen formats it
        assertEquals("Silver starts at 5 referrals", com.syrino.android.app.models.strings.MNString.fromPluralStringRes(R.plurals.ambassador_current_level_message_template, 5, "Silver", 5).get((Context) activity));
    }
}
