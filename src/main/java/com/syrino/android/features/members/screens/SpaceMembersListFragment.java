/*
 * Shows one space's members in a paginated list. The list type is a number read from the fragment
 * arguments. newInstance packs the type, space id and secondary space into a Bundle, and
 * onCreateView reads them back, binds the views, wires the refresh listener and adapter, and picks
 * the empty-state text for the type. The inner adapter asks NetworkPresenter for pages of
 * NUM_PER_PAGE_MEM_LIST members, choosing the request by the same type, and stops the refresh
 * spinner on success or failure. Rows are drawn by MemberListComponent from the fragment fields
 * spaceId, primarySpace and expandedPosition.
 */
package com.syrino.android.features.members.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.data.StickyNavigationDestination;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.features.content.shared.MemberListComponent;
import com.syrino.android.features.content.shared.MemberListModel;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.syrino.android.presenters.utils.JsonConverter;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import app.actions2.SolmeBexHelper;
import app.actions2.Networks;
import app.actions2.SpacePolicy;

import app.tasks3.MemberListRefreshListener;

import expansion.MemberExpandedListener;

import java.util.List;

/**
 * A fragment showing a paginated list of a space's members.
 */
public class SpaceMembersListFragment extends MBFragment
{
    /**
     * Page size used in two places: as the adapter's per-page count and as the page size in every
     * member request. Both read this one constant, so they stay equal.
     */
    private static final int NUM_PER_PAGE_MEM_LIST = 10;

    /**
     * Read from the arguments in onCreateView and 0 if the argument is absent. onResume compares
     * it with the current network's id.
     */
    public long spaceId;
    /**
     * Selects both the empty-state text and the member request in fetchMoreItems: 1 top, 2 nearby,
     * 3 new, 4 all.
     */
    public int membersListType;
    /**
     * Falls back to NonOwnableSpace.EMPTY.INSTANCE when the argument is missing, so
     * getSecondarySpaceId can call isValid on it without a null check.
     */
    public NonOwnableSpace secondarySpace;
    /**
     * May be null or invalid. Row binding and the holder constructor check both conditions before
     * using it.
     */
    public SolmeBex primarySpace;
    public View rootView;
    public RecyclerViewAdapter adapter = new RecyclerViewAdapter();
    /**
     * Adapter position of the expanded row. -1 matches no position, so at first no row is
     * expanded.
     */
    public int expandedPosition = -1;
    public MemberListRefreshListener refreshListener = new MemberListRefreshListener(this);
    @BindView(R.id.recyclerview) public MNRecyclerView mRecyclerView;
    @BindView(R.id.pull_refresh_layout) public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_textview) public CustomTextView mEmptyListText;

    @NonNull
    @Override
    public OwnableSpace getPrimarySpaceContext()
    {
        // Looks the space up from spaceId on every call, so it follows the id read in
        // onCreateView.
        return SpacePolicy.getSpaceById(spaceId);
    }

    /**
     * Create and return an instance of a SpaceMembersListFragment with provided args.
     */
    public static SpaceMembersListFragment newInstance(int type, long spaceId, NonOwnableSpace secondarySpace)
    {
        SpaceMembersListFragment fragment = new SpaceMembersListFragment();

        // Values go into the argument Bundle rather than fields, so the framework can restore them
        // when it re-creates the fragment. onCreateView reads them back under the same keys.
        Bundle b = new Bundle();
        b.putSerializable("members_list_type", type);
        b.putSerializable("space_id", spaceId);
        b.putSerializable("secondary_space", secondarySpace);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments are read at view creation, so every new view reloads them. The keys must match
        // those written in newInstance.
        spaceId = getArgumentSafe("space_id", 0L);
        membersListType = getArgumentSafe("members_list_type", 0);
        secondarySpace = getArgumentSafe("secondary_space", NonOwnableSpace.EMPTY.INSTANCE);
        rootView = inflater.inflate(R.layout.space_members_list_fragment, container, false);
        // The @BindView fields are null until this bind, so every use of mRefreshLayout,
        // mRecyclerView or mEmptyListText must come after it.
        unbinder = ButterKnife.bind(this, rootView);
        // The result may be null. Every use of primarySpace checks both null and isValid.
        primarySpace = SolmeBexHelper.getSpaceById(spaceId);

        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);
        int stringResource;

        // Example: type 2 selects no_nearby_members. A missing argument gives type 0, which falls
        // to default and shows no_members.
        switch(membersListType)
        {
            case 3: // new members
                stringResource = R.string.no_new_members;
                break;
            case 2: // nearby members
                stringResource = R.string.no_nearby_members;
                break;
            case 1: // top members
                stringResource = R.string.no_top_members;
                break;
            case 4: // all members
            default:
                stringResource = R.string.no_members;
        }

        mEmptyListText.setText(stringResource);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        NavigationDrawerViewModel navigationDrawerViewModel = getNavigationDrawerViewModel();

        // Returns early unless a drawer view model exists and this list belongs to the current
        // network's space. Only then is the resume reported and a sticky destination stored.
        if(navigationDrawerViewModel == null || spaceId != Networks.current().getId()) { return; }

        navigationDrawerViewModel.onGlobalFeatureResumed("member_list");

        // Stores the serialized member-list destination of the current network under the sticky
        // navigation key in shared prefs.
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForGlobalFeature(Networks.current().getMemberListFeature())
            )
        );
    }

    @Override
    public MNColor getStatusBarColor()
    {
        return MNColor.EMPTY;
    }

    @Override
    public View getView()
    {
        // Returns the view inflated in onCreateView, which is null until onCreateView has run.
        return rootView;
    }

    // Recycler View Adapter ********************************************************************************************
    // ******************************************************************************************************************
    public final class RecyclerViewAdapter extends PaginatedRecyclerViewAdapter
    {
        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_member_list_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public final void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder viewHolder, int position)
        {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each item is cast to MemberData. It is themed with primarySpace when that is present
            // and valid, otherwise with Networks.current(). The row is expanded only when its
            // position equals expandedPosition, and markDirty runs before renderAndPopulate.
            holder.model
                .setMember((MemberData) mItems.get(position), primarySpace != null && primarySpace.isValid()
                    ? primarySpace : Networks.current())
                .setSpaceIdContext(spaceId)
                .setExpanded(expandedPosition == position)
                .markDirty();
            holder.component.renderAndPopulate();
            // A new listener is made on every bind with the current position, because recycled
            // holders move between positions.
            holder.component.setOnExpandedListener(new MemberExpandedListener(SpaceMembersListFragment.this, position));
        }

        @Override
        public final int getNumberPerPageForFetch()
        {
            return NUM_PER_PAGE_MEM_LIST;
        }

        @Override
        public final void fetchMoreItems()
        {
            // Every branch passes getPage(), the fixed page size and the optional secondary space
            // id. Results go to a DispatchingConsumer and errors to onFetchFail.
            switch(membersListType)
            {
                case 1: // top members
                    NetworkPresenter.getSpaceTopMembers(
                        SpaceMembersListFragment.this,
                        spaceId,
                        getPage(),
                        NUM_PER_PAGE_MEM_LIST,
                        getSecondarySpaceId(),
                        new app.dispatch5.DispatchingConsumer(this, 11),
                        this::onFetchFail
                    );
                    break;
                case 3: // new members
                    NetworkPresenter.getSpaceNewMembers(
                        SpaceMembersListFragment.this,
                        spaceId,
                        getPage(),
                        NUM_PER_PAGE_MEM_LIST,
                        getSecondarySpaceId(),
                        new app.dispatch5.DispatchingConsumer(this, 11),
                        this::onFetchFail
                    );
                    break;
                case 2: // nearby members
                    NetworkPresenter.getSpaceMembersNearYou(
                        SpaceMembersListFragment.this,
                        spaceId,
                        getPage(),
                        NUM_PER_PAGE_MEM_LIST,
                        getSecondarySpaceId(),
                        new app.dispatch5.DispatchingConsumer(this, 11),
                        this::onFetchFail
                    );
                    break;
                case 4: // all members
                    // The all-members request takes three more arguments than the others, all
                    // passed as null here.
                    NetworkPresenter.getSpaceAllMembers(
                        SpaceMembersListFragment.this,
                        spaceId,
                        getPage(),
                        NUM_PER_PAGE_MEM_LIST,
                        getSecondarySpaceId(),
                        null,
                        null,
                        null,
                        new app.dispatch5.DispatchingConsumer(this, 11),
                        this::onFetchFail
                    );
                    break;
            }
        }

        @Override
        public final void onFetchFail(CommandError error)
        {
            // Base handling runs first, then the pull-to-refresh indicator is stopped so it does
            // not keep spinning after an error.
            super.onFetchFail(error);
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public final void onFetchSuccess(List list)
        {
            // The empty check runs after the base class has handled the page, so getItems reflects
            // the list including this page.
            super.onFetchSuccess(list);

            // The fragment's adapter field is this same adapter instance.
            if(adapter.getItems().isEmpty())
            {
                ViewHelper.showViews(mEmptyListText);
            }
            else
            {
                ViewHelper.removeViews(mEmptyListText);
            }

            mRefreshLayout.setRefreshing(false);
        }

        public final Long getSecondarySpaceId()
        {
            // Returns a boxed null when the secondary space is invalid, so the requests are sent
            // without a secondary space id.
            return secondarySpace.isValid() ? secondarySpace.getId() : null;
        }

        public class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
        {
            public MemberListModel model;
            public MemberListComponent component;

            public ViewHolder(View v)
            {
                super(v);
                // Each holder owns its own model and component. Binding only updates the model and
                // re-renders.
                model = new MemberListModel();

                component = new MemberListComponent(model);
                component.attachRootView(v, getLayoutInflater());

                // The theme context is set once, when the holder is created, from primarySpace as
                // it is at that moment.
                if(primarySpace != null && primarySpace.isValid())
                {
                    model.setThemeContext(primarySpace);
                }
            }

            @Override
            public View getContentView()
            {
                // The paginated base class receives the component's content layout and progress
                // bar as the two views it works with.
                return component.getContentLayout();
            }

            @Override
            public View getLoadingView()
            {
                return component.getProgressBar();
            }
        }
    }
}
