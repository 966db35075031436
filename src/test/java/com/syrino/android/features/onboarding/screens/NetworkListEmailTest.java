package com.syrino.android.features.onboarding.screens;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;

import java.time.Duration;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E-mail the network list: an invalid address is refused on the prompt; a valid one is sent to the server and the sent alert shows. */
@RunWith(RobolectricTestRunner.class)
public class NetworkListEmailTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theListIsSentToAValidAddressOnly() {
        MainActivity activity = Harness.boot();
        // what "find your networks" on the chooser starts
        Onboarding.INSTANCE.getNavigator().beginStrategy(OnboardingStrategy.REQUEST_NETWORKS, OnboardingScreen.SIGN_IN, false, false);
        NetworkListPromptFragment prompt = Harness.waitFor(() -> Harness.find(activity, NetworkListPromptFragment.class));
        EditText email = Harness.collect(prompt.requireView(), EditText.class).get(0);

        email.setText("ben-at-example");
        email.getOnFocusChangeListener().onFocusChange(email, false); // the user leaves the field
        Harness.click(prompt.requireView(), "SEND");
        Harness.waitFor(() -> Harness.text(prompt.requireView(), "valid email") != null);

        // the send button takes one click in 800 ms: the user retypes the address in more than that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        email.setText("ben@example.com");
        email.getOnFocusChangeListener().onFocusChange(email, false); // the user leaves the field
        Harness.click(prompt.requireView(), "SEND");
        // the sending screen checks off the sent e-mail over a few seconds, then the alert follows
        assertNotNull(Harness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return Harness.find(activity, AlertNetworkListSentFragment.class);
        }));
    }
}
