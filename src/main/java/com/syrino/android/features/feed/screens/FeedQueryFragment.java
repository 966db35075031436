/*
 * Screen for editing a space's feed filters and sort, shown as popup navigation. onSetupComponents
 * reads the space, the optional secondary space, the filter and the optional feed instance from
 * the arguments. It then builds the title bar, a clear-all floating badge and empty filter and
 * sort containers. Next it refreshes the primary space behind a transparent loading dialog, and
 * after that the filter is synchronized and initialized is set. The two newInstance factories pack
 * those arguments into the Bundle that onSetupComponents later reads back.
 */
package com.syrino.android.features.feed.screens;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.json.FeedQueryEntry;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.query.SpaceFeedFilter;
import com.syrino.android.ui.components.CheckBoxComponent;
import com.syrino.android.ui.components.CheckboxGroup;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

import app.actions2.Networks;

import app.navigation.DisabledSpaces;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class FeedQueryFragment extends FullComponentFragment implements DisableSpaceContext
{
    public static final int DEFAULT_INDEX = 0;

    public final TitleComponent      titleComponent = new TitleComponent(TitleModel.createFor(this));
    public       CheckboxGroup       filterGroup;
    public       CheckboxGroup       sortGroup;
    public       ContainerComponent  filterContainer;
    public       ContainerComponent  sortContainer;
    /**
     * The working copy edited on this screen. The clear-all badge replaces it with a new default
     * instance rather than mutating it.
     */
    public       SpaceFeedFilter     filter;
    public       NonOwnableSpace     secondarySpace;
    public       OwnableSpace        primarySpace;
    public       FeedInstance        feedInstance;
    /**
     * Becomes true once the filter has been synchronized with the refreshed space, whether the
     * refresh succeeded or failed.
     */
    public       boolean             initialized = false;
    /** Set once the user changed a filter in this screen. */
    public       boolean             filtersChanged = false;
    public  FeedQueryFragment(){}

    @Override
    public void onSetupComponents()
    {
        if (getArguments() != null)
        {
            // Falls back to the current network's space when no "space" argument was stored.
            primarySpace = getArgumentSafe("space", Networks.current());
            if (getArguments().containsKey("secondary_space"))
            {
                secondarySpace = (NonOwnableSpace) getArguments().getSerializable("secondary_space");
            }
            else
            {
                secondarySpace = null;
            }

            // Without an "options" argument, the screen starts from the space's default filter,
            // with only the default sort set.
            filter = getArgumentSafe("options",
                                          SpaceFeedFilter.createDefaultForSpace(primarySpace));

            if (getArguments().containsKey("feedInstance"))
            {
                feedInstance = (FeedInstance) getArguments().getSerializable("feedInstance");
            }
        }

        titleComponent.getModel()
                      .setCornerStyle(1)
                      .setColorStyle(0)
                      .setTitle(R.string.filter_and_sort)
                      .setPrimaryRightTextButton(R.string.done, (MNConsumer) new app.consumers.SwitchConsumer(this, 5));

        ((TitleModel) titleComponent.attachToFragment(this).getModel()).markDirty();

        setFloatingBadgeTitle(R.string.clear_all);
        setFloatingBadgeClickListener(v -> {
            filter = SpaceFeedFilter.createDefaultForSpace(primarySpace);
            setShouldShowFloatingBadge(false);
        });

        // At setup the badge depends only on filters; a non-default sort does not show it until
        // updateFloatingBadge runs.
        setShouldShowFloatingBadge(filter.hasFilters());

        addBodyComponent(DividerComponent.spaceDivider20dp());
        addBodyComponent(filterContainer = ContainerComponent.create());
        addBodyComponent(DividerComponent.spaceDivider40dp());
        addBodyComponent(sortContainer = ContainerComponent.create());
        addBodyComponent(DividerComponent.spaceDivider40dp());

        withBodyMarginsRes(R.dimen.pixel_40dp,
                           R.dimen.pixel_40dp,
                           null,
                           null);

        //refresh the primary space before we populate with filters
        Runnable onSpaceRefreshed = () -> {
            filter.synchronize(primarySpace);
            initialized = true;
        };
        LoadingDialog.showTransparent();
        // Both outcomes synchronize the filter, so stale filters and sorts are pruned even when
        // the refresh fails. The extra ActionRunner step runs only on success.
        primarySpace.refresh(this, () -> { onSpaceRefreshed.run(); new app.lambdas.ActionRunner(this, 4).run(); }, error -> onSpaceRefreshed.run());
    }

    public static FeedQueryFragment newInstance(OwnableSpace primarySpace, SpaceFeedFilter feedQueryParams)
    {
        Bundle args = new Bundle();

        // The filter is copied before it is stored, so edits made on this screen do not reach the
        // caller's instance.
        SpaceFeedFilter clone = feedQueryParams.copy();
        args.putSerializable("options", clone);
        if (primarySpace == null)
        {
            args.putSerializable("space", Networks.current());
        }
        else
        {
            args.putSerializable("space", primarySpace);
        }

        FeedQueryFragment fragment = new FeedQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the other factory, this one stores the given filter without copying it. It also
     * always writes "secondary_space", so a null secondary space is stored as a present key with a
     * null value and is read back as null.
     */
    public static FeedQueryFragment newInstance(@NotNull OwnableSpace primarySpace,
                                                @Nullable NonOwnableSpace secondarySpace,
                                                FeedInstance feedInstance,
                                                SpaceFeedFilter filter)
    {
        Bundle args = new Bundle();

        args.putSerializable("space", primarySpace);
        args.putSerializable("secondary_space", secondarySpace);
        args.putSerializable("options", filter);
        args.putSerializable("feedInstance", feedInstance);

        FeedQueryFragment fragment = new FeedQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each checkbox carries its FeedQueryEntry as the model's data tag. Any other tag type fails
     * the cast.
     */
    public final FeedQueryEntry getEntryFromCheckbox(CheckBoxComponent checkbox)
    {
        return (FeedQueryEntry) checkbox.getModel().getDataTag();
    }

    /**
     * The badge shows when any filter checkbox is selected or the selected sort's id differs from
     * the space's default sort id. A sort checkbox must be selected, because its entry is read
     * without a null check.
     */
    public final void updateFloatingBadge()
    {
        boolean hasNoSort = StringUtils.equals(getEntryFromCheckbox(sortGroup.getSelectedCheckbox()).id, primarySpace.getFeedFeature().getDefaultFeedSortId());

        setShouldShowFloatingBadge(filterGroup.hasSelection() || !hasNoSort);
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        // The space context comes from DisabledSpaces for this fragment rather than from
        // primarySpace.
        return DisabledSpaces.disabledSpace(this);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }
}
