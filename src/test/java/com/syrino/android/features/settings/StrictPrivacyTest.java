package com.syrino.android.features.settings;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup;
import com.syrino.server.AppServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 51, strict privacy: with strict privacy on, the home screen asks for the terms; accepting stores the consent on the server. */
@RunWith(RobolectricTestRunner.class)
public class StrictPrivacyTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void theConsentPopupStoresTheAcceptedTermsOnTheServer() throws Exception {
        server.setStrictPrivacy(true);
        MainActivity activity = Harness.signedIn();
        StrictPrivacyPopup popup = Harness.waitFor(() -> Harness.find(activity, StrictPrivacyPopup.class));
        // the terms box comes first; ticking it enables Confirm
        click(popup.requireView().findViewById(R.id.checkbox_icon));
        click(Harness.waitFor(() -> Harness.text(popup.requireView(), "Confirm")));
        Harness.waitFor(() -> Harness.find(activity, StrictPrivacyPopup.class) == null);
        HttpURLConnection call = (HttpURLConnection) new URL(server.url() + "networks/1/user").openConnection();
        call.setRequestProperty("Authorization", "Bearer " + AppSession.getUserToken(1));
        try (InputStream in = call.getInputStream()) {
            String user = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // ada hosts the network, so the host terms are the ones she accepted
            assertTrue(user, user.contains("\"privacy_for_hosts_accepted\":true"));
        }
    }

    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        Harness.tap(view);
    }
}
