package com.syrino.android.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.syrino.android.Harness;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.NotificationSettingsData;
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.models.User;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 50: the drawer's personal-settings command opens the settings root; its notifications row lists the member's spaces; a changed e-mail is kept. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void settingsRootOpensNotificationsAndASpaceSwitchReachesTheServer() {
        MainActivity activity = Harness.signedIn();
        NavigationKt.sendNavigationCommand(new NavigateToPersonalSettings());
        SettingsRootFragment root = Harness.waitFor(() -> Harness.find(activity, SettingsRootFragment.class));
        click(Harness.waitFor(() -> Harness.text(root.requireView(), "Notifications")));
        SettingsNotificationsFragment screen = Harness.waitFor(() -> Harness.find(activity, SettingsNotificationsFragment.class));
        // the switch cards' title and description read on their white cards, not white on white
        for (String label : new String[] {"Push notifications", "Get updates by email"}) assertNotEquals(android.graphics.Color.WHITE, Harness.waitFor(() -> Harness.text(screen.requireView(), label)).getCurrentTextColor());
        // e-mail and push are both off for ada: the "All alerts off" text reads on its whitened box at 3:1 or better
        android.widget.TextView alertsOff = Harness.waitFor(() -> Harness.text(screen.requireView(), "All alerts off"));
        View box = alertsOff;
        while (!(box.getBackground() instanceof com.google.android.material.shape.MaterialShapeDrawable)) box = (View) box.getParent();
        double contrast = androidx.core.graphics.ColorUtils.calculateContrast(alertsOff.getCurrentTextColor(), ((com.google.android.material.shape.MaterialShapeDrawable) box.getBackground()).getFillColor().getDefaultColor());
        assertTrue("All alerts off contrast " + contrast, contrast >= 3.0);
        // the spaces ada belongs to come from spaces_notification_settings, each with its switch
        assertNotNull(Harness.waitFor(() -> Harness.text(screen.requireView(), "Joinery Basics")));
        click(Harness.waitFor(() -> Harness.text(screen.requireView(), "Workshop")));
        // the switch turned Workshop's notifications off on the server
        Harness.waitFor(() -> {
            AtomicReference<Boolean> on = new AtomicReference<>();
            NetworkPresenter.getSpacesNotificationSettings(null, 1, 5, list -> {
                for (NotificationSettingsData item : list.items) if ("11".equals(item.id)) on.set(item.value);
            }, error -> { });
            Harness.waitFor(() -> on.get() != null);
            return !on.get();
        });

        // a changed e-mail is kept by the server and comes back with the member
        User.current().setEmail("ada.lovelace@example.com");
        AtomicBoolean saved = new AtomicBoolean();
        User.current().commitChanges(activity, () -> saved.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(saved::get);
        assertEquals("ada.lovelace@example.com", Harness.serverGet("networks/1/user").getAsJsonObject().get("email").getAsString());

        // the e-mail switch saved on stays on in the user that the server answers, and then push saved on shows no "Email alerts are off"
        toggle(screen.requireView(), "Get updates by email");
        Harness.waitFor(() -> !User.current().hasPendingChange("notification_delivery"));
        assertTrue("e-mail reads off after its save", User.current().getNotificationDeliverySetting("email"));
        assertTrue(Harness.serverGet("networks/1/user").getAsJsonObject().getAsJsonArray("notification_delivery").toString().contains("{\"id\":\"email\",\"value\":true}"));
        toggle(screen.requireView(), "Get notifications on this device");
        Harness.waitFor(() -> !User.current().hasPendingChange("notification_delivery"));
        assertTrue(User.current().getNotificationDeliverySetting("email") && User.current().getNotificationDeliverySetting("push"));
        android.widget.TextView emailOff = Harness.text(screen.requireView(), "Email alerts are off");
        assertTrue(emailOff == null || !emailOff.isShown());
    }

    /** Taps the switch of the card that holds the words. */
    private static void toggle(View root, String words) {
        View card = Harness.waitFor(() -> Harness.text(root, words));
        while (Harness.collect(card, androidx.appcompat.widget.SwitchCompat.class).isEmpty()) card = (View) card.getParent();
        androidx.appcompat.widget.SwitchCompat toggle = Harness.collect(card, androidx.appcompat.widget.SwitchCompat.class).get(0);
        Harness.tap(toggle);
        assertTrue("not switched on: " + words, toggle.isChecked());
    }

    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        Harness.tap(view);
    }
}
