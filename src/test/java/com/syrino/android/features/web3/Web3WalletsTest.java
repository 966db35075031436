package com.syrino.android.features.web3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.bindings.ResultConsumer;

import com.syrino.android.Harness;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.features.web3.adapters.models.Wallets;
import com.syrino.android.features.web3.models.json.Wallet;
import com.syrino.android.features.web3.models.json.body.CreateWalletBody;
import com.syrino.android.features.web3.screens.InternalSelectWalletFragment;
import com.syrino.android.features.web3.screens.WalletManagementFragment;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web3 wallets: a wallet linked with a signed message is listed in wallet management; an unsigned one is refused; "Add Web3 wallet" offers the wallets to add; a disconnected wallet leaves the list; a token-gated plan picks one of the linked wallets, which its confirmation hands back with the plan. */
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
    public void aLinkedWalletShowsInWalletManagement() throws Exception {
        MainActivity activity = Harness.signedIn();
        String message = "makers.example wants you to sign in with your Ethereum account:\n" + ADDRESS + "\n\nSign in.";
        AtomicReference<CommandError> refused = new AtomicReference<>();
        NetworkPresenter.createWallet(activity, new CreateWalletBody("metamask", message, ""), w -> { }, refused::set);
        assertEquals(422, Harness.waitFor(refused::get).getStatus());

        AtomicReference<Wallet> linked = new AtomicReference<>();
        NetworkPresenter.createWallet(activity, new CreateWalletBody("metamask", message, "0xsigned"), linked::set, e -> { throw new AssertionError(e.getMessage()); });
        assertEquals(ADDRESS, Harness.waitFor(linked::get).getAddress());
        // a page of wallets while the server reports more items keeps the next page wanted
        Wallets paged = new Wallets();
        ListData<Wallet> page = new ListData<>();
        page.items.add(linked.get());
        page.totalCount = 2;
        new ResultConsumer(paged, (MNConsumer<Object>) size -> { }, 7).accept(page);
        assertEquals(1, paged.getItems().size());
        assertTrue(paged.getHasNext());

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

        // a token-gated plan's wallet choice lists two linked wallets: each row shows whole, and a tap picks one and turns Next on
        for (String[] wallet : new String[][] {{"metamask", ADDRESS}, {"coinbase", "0x8617E340B3D01FA5F11F306F4090FD50E238070D"}}) {
            AtomicReference<Wallet> added = new AtomicReference<>();
            NetworkPresenter.createWallet(activity, new CreateWalletBody(wallet[0], message.replace(ADDRESS, wallet[1]), "0xsigned"), added::set, e -> { throw new AssertionError(e.getMessage()); });
            Harness.waitFor(added::get);
        }
        PlanData plan = new PlanData();
        plan.tokenGate.setId(1);
        AtomicReference<android.content.Intent> handedBack = new AtomicReference<>();
        PaymentController.Companion.beginPaymentFlow(new BundleData(), plan, () -> { }, handedBack::set);
        InternalSelectWalletFragment choose = Harness.waitFor(() -> Harness.find(activity, InternalSelectWalletFragment.class));
        RecyclerView rows = Harness.waitFor(() -> {
            RecyclerView shown = Harness.filledList(choose.requireView());
            return shown != null && shown.getAdapter().getItemCount() == 3 ? shown : null;
        });
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            int row = i;
            rows.scrollToPosition(row);
            android.view.View item = Harness.waitFor(() -> rows.findViewHolderForAdapterPosition(row) == null ? null : rows.findViewHolderForAdapterPosition(row).itemView);
            assertTrue(Harness.whole(item));
            for (android.widget.TextView shown : Harness.collect(item, android.widget.TextView.class)) read.append(shown.getText()).append('\n');
        }
        // each row reads its wallet's shortened address, so two wallets of one provider can be told apart
        assertTrue(read.toString(), read.toString().contains("0x5290\u20269EE7") && read.toString().contains("0x8617\u2026070D"));
        assertFalse(choose.getNextButton().getModel().isEnabled());
        Harness.click(choose.requireView(), "coinbase");
        Harness.waitFor(() -> choose.getNextButton().getModel().isEnabled());
        // Next opens the confirmation, whose Confirm access hands the plan back with the picked wallet: the plan
        // keeps the wallet when it is passed on serialized
        Harness.click(choose.requireView(), "Next");
        com.syrino.android.features.web3.screens.InternalWalletConfirmationFragment confirm =
                Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.web3.screens.InternalWalletConfirmationFragment.class));
        Harness.click(confirm.requireView(), activity.getString(com.syrino.android.R.string.confirm_access));
        PlanData.PlanWithBundle gate = (PlanData.PlanWithBundle) Harness.waitFor(handedBack::get).getSerializableExtra("wallet_gate_data");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) { out.writeObject(gate.plan); }
        PlanData passed = (PlanData) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertNotNull("the picked wallet stays with the plan", passed.getSelectedWallet());
        assertEquals("0x8617\u2026070D", passed.getSelectedWallet().getShortAddress());
    }
}
