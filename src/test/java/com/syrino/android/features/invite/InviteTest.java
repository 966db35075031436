package com.syrino.android.features.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.invite.screens.InviteContactsFragment;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.invite.screens.LevelDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;

/** Job 53: the invite screen of a space fetches the member's referral link, hands it to the SMS app and copies it; an ambassador level names its goal; Contacts lists the address book's numbers and texts the invite to one. */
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

        // Contacts, with the permission granted: the contact with a number shows with it, the e-mail-only one not; a tap texts the invite to that number
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        Harness.click(invite.requireView(), activity.getString(R.string.ambassador_invite_from_contacts));
        InviteContactsFragment contacts = Harness.waitFor(() -> Harness.find(activity, InviteContactsFragment.class));
        Harness.waitFor(() -> Harness.text(contacts.requireView(), "Farah") != null || Harness.text(contacts.requireView(), "Gus") != null);
        assertNotNull(Harness.text(contacts.requireView(), "Farah"));
        assertNotNull(Harness.text(contacts.requireView(), "+15550100"));
        assertNull(Harness.text(contacts.requireView(), "Gus"));
        Harness.click(contacts.requireView(), "Farah");
        Intent text = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("+15550100", text.getData().getSchemeSpecificPart());
        assertTrue(text.getStringExtra("sms_body"), text.getStringExtra("sms_body").contains(link));

        // an ambassador level of the network names its goal
        LevelDetailFragment.create(1, 11).show();
        LevelDetailFragment level = Harness.waitFor(() -> Harness.find(activity, LevelDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(level.requireView(), "Reach Bronze to earn")));
        // the level line under the reward status names the next level's threshold, as the invite screen formats it
        assertEquals("Silver starts at 5 referrals", com.syrino.android.app.models.strings.MNString.fromPluralStringRes(R.plurals.ambassador_current_level_message_template, 5, "Silver", 5).get((Context) activity));
    }

    /** The device's address book: Farah has a phone number, Gus only an e-mail address. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri))
                cursor.newRow().add(ContactsContract.Contacts.DISPLAY_NAME, "Farah").add(ContactsContract.CommonDataKinds.Phone.NUMBER, "+15550100");
            if (ContactsContract.CommonDataKinds.Email.CONTENT_URI.equals(uri))
                cursor.newRow().add(ContactsContract.Contacts.DISPLAY_NAME, "Gus").add(ContactsContract.CommonDataKinds.Email.ADDRESS, "gus@example.com");
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
