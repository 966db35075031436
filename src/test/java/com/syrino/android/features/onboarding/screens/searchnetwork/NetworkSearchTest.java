package com.syrino.android.features.onboarding.screens.searchnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.server.AppServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding a network: the search loader pages the server's communities for a term until a page comes back empty. */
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

    @Test
    public void searchFindsTheNetworkAndStopsOnAnEmptyPage() {
        MainActivity activity = Harness.boot();
        NetworksLoader loader = new NetworksLoader();
        loader.setSearchArgument("makers");
        loader.clear();
        List<Integer> loaded = new ArrayList<>();

        loader.fetchNext(activity, loaded::add, error -> fail(error.getMessage()));
        Harness.waitFor(() -> loaded.size() == 1);
        assertEquals(1, loader.getCount());
        assertEquals("Makers Circle", loader.getItem(0).getName());

        loader.fetchNext(activity, loaded::add, error -> fail(error.getMessage()));
        Harness.waitFor(() -> loaded.size() == 2);
        assertEquals(0, (int) loaded.get(1));
        assertFalse(loader.getHasNext());
        assertEquals(1, loader.getCount());
    }
}
