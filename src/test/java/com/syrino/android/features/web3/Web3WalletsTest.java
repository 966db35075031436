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
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web3 wallets: a wallet linked with a signed message is listed in wallet management; an unsigned one is refused; "Add Web3 wallet" offers the wallets to add; a disconnected wallet leaves the list. */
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
        RecyclerView list = Harness.waitFor(() -> {
            for (RecyclerView shown : Harness.collect(wallets.requireView(), RecyclerView.class)) {
                if (shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2) return shown;
            }
            return null;
        });

        // "Add Web3 wallet" offers the wallets to add
        Harness.click(Harness.waitFor(() -> Harness.text(wallets.requireView(), "Add Web3 wallet") != null ? wallets.requireView() : null), "Add Web3 wallet");
        SmallDialog add = Harness.waitFor(() -> {
            SmallDialog shown = Harness.find(activity, SmallDialog.class);
            return shown != null && shown.getView() != null && Harness.text(shown.getView(), "Add MetaMask wallet") != null ? shown : null;
        });
        add.dismiss();

        // disconnecting the wallet takes it off the list
        Harness.click(Harness.waitFor(() -> Harness.text(wallets.requireView(), "Disconnect") != null ? wallets.requireView() : null), "Disconnect");
        SmallDialog sure = Harness.waitFor(() -> {
            SmallDialog shown = Harness.find(activity, SmallDialog.class);
            return shown != null && shown != add && shown.getView() != null && Harness.text(shown.getView(), "Disconnect wallet?") != null ? shown : null;
        });
        Harness.click(sure.getView(), "Disconnect");
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
