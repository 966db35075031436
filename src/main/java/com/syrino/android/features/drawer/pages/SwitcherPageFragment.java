/*
 * Drawer page that lists the saved networks as selectable menu rows and, while the saved-network
 * limit is not reached, adds an add-network icon to the footer. onSetupComponents builds the fixed
 * layout and creates the empty network container. onUpdateFragmentView then clears that container
 * and refills it from AppConfig's saved list on every view update, so setup must run first for
 * networkContainer to exist. Each row marks whether it is the current network and carries click
 * and long-click handlers bound to that network. The page counts as a valid context only while
 * onboarding is active.
 */
package com.syrino.android.features.drawer.pages;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.IconGroupComponent;
import com.syrino.android.ui.components.IconGroupModel;
import com.syrino.android.ui.components.MenuItemComponent;
import com.syrino.android.ui.components.MenuItemModel;
import com.syrino.android.ui.components.TextComponent;

import java.util.List;

import app.consumers3.MultiActionConsumer;
import drawer.network.SwitcherErrorConsumer;
import app.actions2.Networks;

public class SwitcherPageFragment extends BasePageFragment
{
    /**
     * Created in onSetupComponents and emptied and refilled on every view update; it holds the
     * Java default of null until setup has run.
     */
    public ContainerComponent networkContainer;
    public boolean switchPending;
    public boolean isRemoveDialogShowing;

    public static final int INITIAL_MODE = 0;

    @Override
    public void onSetupComponents()
    {
        addBodyComponent(DividerComponent.spaceDivider40dp());
        addBodyComponent(TextComponent.create(R.string.choose_a_network, 50));
        addBodyComponent(this.networkContainer = ContainerComponent.create());

        // The limit is checked only here, during setup, and not again on later view updates.
        if (!AppConfig.isSavedNetworkLimitReached())
        {
            IconGroupModel iconGroupModel = new IconGroupModel().addIconResId(R.drawable.add_boxed_24);

            IconGroupComponent addNetworkIconComponent =
                    new IconGroupComponent(iconGroupModel)
                            .setSize(32)
                            .setColor(1)
                            .setIconClickListener((component, row, column) -> onAddNetworkIconClick());

            addFooterComponent(addNetworkIconComponent);
        }

        addFooterComponent(DividerComponent.spaceDivider40dp());

        withBodyMarginsRes(R.dimen.pixel_15dp, null, null, null);
        withFooterMarginsRes(R.dimen.pixel_30dp, null, null, null);
    }

    @Override
    public void onUpdateFragmentView(@NonNull Intent intent)
    {
        super.onUpdateFragmentView(intent);
        // Without this clear, each update would append another full copy of the network rows.
        this.networkContainer.clearChildren();

        List<Network> networkList = AppConfig.getSavedNetworksList();

        for (Network network : networkList)
        {
            // The current network is matched by comparing ids. Networks.current() is queried once
            // per row, so when it matches one saved id, exactly that row is selected.
            boolean isCurrent = Networks.current().getId() == network.getId();

            MenuItemModel menuItemModel = new MenuItemModel()
                    .setTitle(network.getName())
                    .setLeftAvatar(network.getLightAvatarUrl())
                    .toggleSelected(isCurrent)
                    .setOnClickHandler(new SwitcherErrorConsumer(this, network, 0))
                    .setLongClickListener((MNConsumer) new MultiActionConsumer(this, network, 3));

            // Stores the network id on the row model as its data tag.
            menuItemModel.setDataTag(network.getId());

            MenuItemComponent menuItemComponent =
                    new MenuItemComponent(menuItemModel)
                            .setStyle(40);

            networkContainer.addChild(menuItemComponent);
        }

        // Rendering runs once, after all rows are added, rather than once per row.
        renderAndPopulate();
    }

    private void onAddNetworkIconClick()
    {
    }

    @Override
    public MNColor getStatusBarColor()
    {
        return MNColor.EMPTY;
    }

    @Override
    public boolean shouldUnselectDrawerOnPause()
    {
        return false;
    }

    @Override
    public boolean isContextValid()
    {
        return Onboarding.isActive();
    }

    @Override
    public String toString()
    {
        return "SwitcherPageFragment";
    }
}
