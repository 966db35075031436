package com.syrino.android.features.web3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.web3.models.json.Wallet;
import com.syrino.android.features.web3.models.json.body.CreateWalletBody;
import com.syrino.android.features.web3.screens.WalletManagementFragment;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web3 wallets: a wallet linked with a signed message is listed in wallet management; an unsigned one is refused. */
@RunWith(RobolectricTestRunner.class)
public class Web3WalletsTest {

    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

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
    public void aLinkedWalletShowsInWalletManagement() {
        MainActivity activity = Harness.signedIn();
        String message = "makers.example wants you to sign in with your Ethereum account:\n" + ADDRESS + "\n\nSign in.";
        AtomicReference<CommandError> refused = new AtomicReference<>();
        NetworkPresenter.createWallet(activity, new CreateWalletBody("metamask", message, ""), w -> { }, refused::set);
        assertEquals(422, Harness.waitFor(refused::get).getStatus());

        AtomicReference<Wallet> linked = new AtomicReference<>();
        NetworkPresenter.createWallet(activity, new CreateWalletBody("metamask", message, "0xsigned"), linked::set, e -> { throw new AssertionError(e.getMessage()); });
        assertEquals(ADDRESS, Harness.waitFor(linked::get).getAddress());

        FragmentNavigator.showWeb3Wallets();
        WalletManagementFragment wallets = Harness.waitFor(() -> Harness.find(activity, WalletManagementFragment.class));
        // the list holds the linked wallet's row and the add-wallet footer
        assertNotNull(Harness.waitFor(() -> {
            for (RecyclerView list : Harness.collect(wallets.requireView(), RecyclerView.class)) {
                if (list.getAdapter() != null && list.getAdapter().getItemCount() == 2) return list;
            }
            return null;
        }));
    }
}
