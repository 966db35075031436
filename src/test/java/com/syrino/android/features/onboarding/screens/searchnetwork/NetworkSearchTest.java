package com.syrino.android.features.onboarding.screens.searchnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen;
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy;
import com.syrino.android.features.onboarding.screens.ChooserFragment;
import com.syrino.android.features.onboarding.screens.NetworkSearchFragment;
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter;
import com.syrino.server.AppServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding a network: a term typed into the chooser's network search lists the server's matching communities, a term with none lists none, Clear empties the list, and a row's tap selects its network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSearchTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Types the term into the screen's search bar, lets its debounce pass and waits until the list has fetched its last page, as a member waits to read it. */
    private static void type(NetworkSearchFragment search, String term) {
        EditText field = Harness.collect(search.requireView(), EditText.class).get(0);
        field.setText(term);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Harness.waitFor(() -> !search.viewModel.getNetworksLoader().getHasNext());
    }

    @Test
    public void aTermListsTheMatchingNetworkAndItsTapSelectsIt() {
        MainActivity activity = Harness.boot();
        Onboarding.INSTANCE.getNavigator().beginStrategy(OnboardingStrategy.LAUNCH_MULTI_TENANT, OnboardingScreen.CHOOSER, false, false);
        ChooserFragment chooser = Harness.waitFor(() -> Harness.find(activity, ChooserFragment.class));
        Harness.click(chooser.requireView(), "Find a");
        NetworkSearchFragment search = Harness.waitFor(() -> Harness.find(activity, NetworkSearchFragment.class));
        View screen = search.requireView();

        type(search, "makers");
        TextView name = Harness.waitFor(() -> Harness.text(screen, "Makers Circle"));
        // the name and its badge read on the dark screen
        for (TextView drawn : new TextView[] {name, Harness.text((View) name.getParent(), "Public")}) {
            double contrast = ColorUtils.calculateContrast(drawn.getCurrentTextColor(), activity.getColor(R.color.grey_1));
            assertTrue(drawn.getText() + " contrast " + contrast, contrast >= 4.5);
        }
        // Clear after a result empties the list and shows the screen's empty text
        Harness.click(screen, "Clear");
        Harness.waitFor(() -> Harness.text(screen, "Search for a network"));
        assertNull(Harness.text(screen, "Makers Circle"));
        assertEquals(0, Harness.collect(screen, RecyclerView.class).get(0).getAdapter().getItemCount());
        type(search, "zzqx lathe");
        Harness.waitFor(() -> Harness.text(screen, "Search for a network"));
        assertNull(Harness.text(screen, "Makers Circle"));

        // the screen's list kind, on a short list that pages both ways, shows a loader row at each end
        LegacySimpleIndexablePageableModel<String> both = new LegacySimpleIndexablePageableModel<String>() {
            @Override public int getLoadStrategy() { return 3; }
            @Override public boolean getHasNext() { return true; }
            @Override public boolean getHasPrevious() { return true; }
        };
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(LegacyComponentAdapter.create(search, both, activity));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());

        type(search, "circle");
        Harness.click(screen, "Makers Circle");
        Harness.waitFor(Network::hasIntermediate);
        assertEquals(1L, Network.intermediate().getId());
    }
}
