/*
 * Shows a paged list of members in one of several modes, chosen by an int list type stored in the
 * arguments. Each static factory packs a title, the type and the ids or filter that mode needs
 * into a Bundle, and onCreateView reads them back into fields, sets up the title bar and seeds the
 * inner adapter with any members passed in. The adapter then loads further pages of 10 through a
 * NetworkPresenter call picked by the same list type, and shows or hides an empty-list text after
 * each fetch. Only one row is expanded at a time.
 */
package com.syrino.android.features.members.screens;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.MemberList;
import com.syrino.android.data.models.User;
import com.syrino.android.data.models.query.MemberQueryOptions;
import com.syrino.android.features.bottomtabs.api.FeedNavigation;
import com.syrino.android.features.content.shared.MemberListComponent;
import com.syrino.android.features.content.shared.MemberListModel;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import app.actions2.SolmeBexHelper;
import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@FeedNavigation
public class GeneralMembersListFragment extends MBFragment implements DisableSpaceContext
{
	/**
	 * Lint uses this annotation to check that annotated ints hold one of the listed values, and it
	 * is kept only in source; INVALID is what onCreateView falls back to when the location feature
	 * is disabled.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef(
		{
			ListType.PRE_FETCHED, ListType.FOLLOWED, ListType.FOLLOWING, ListType.REFERRED,
			ListType.PROFESSION, ListType.LOCATION, ListType.NEARBY, ListType.INSTRUCTORS,
			ListType.BY_SPACE_MEMBER_FILTER, ListType.BY_BUNDLE_MEMBER_FILTER
		})
	public @interface ListType
	{
		int INVALID = -1;
		int PRE_FETCHED = 0;
		int FOLLOWED = 1;
		int FOLLOWING = 2;
		int REFERRED = 3;
		int PROFESSION = 4;
		int LOCATION = 5;
		int NEARBY = 6;
		int INSTRUCTORS = 7;
		int BY_SPACE_MEMBER_FILTER = 8;
		int BY_BUNDLE_MEMBER_FILTER = 9;
	}

	@BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
	@BindView(R.id.recyclerview) public MNRecyclerView mRecyclerView;
	@BindView(R.id.empty_textview) public CustomTextView mEmptyListText;

	public RecyclerViewAdapter adapter;
	/**
	 * Position of the single expanded row, with -1 meaning none; each bound row compares its own
	 * position against this.
	 */
	public int expandedPosition = -1;
	@ListType public int listType;
	/**
	 * Filled only when the arguments hold "id", so it stays 0 for lists built by the other
	 * factories.
	 */
	public long targetId;
	public long postId;
	/**
	 * Set for INSTRUCTORS and for both filtered types; for any other type it stays 0 and is still
	 * used to look up solmeBex.
	 */
	public long spaceId;
	public MemberQueryOptions memberFilter;
	/**
	 * Looked up from spaceId in onCreateView; when it is null or not valid, rows fall back to
	 * Networks.current() for their theme.
	 */
	public SolmeBex solmeBex;
	public final TitleModel titleModel     = TitleModel.createFor(this);
	public final TitleComponent titleComponent = new TitleComponent(titleModel);

	public static GeneralMembersListFragment forCourseInstructors(String title, long spaceId, long postId)
	{
		GeneralMembersListFragment fragment = new GeneralMembersListFragment();

		Bundle args = new Bundle();
		args.putSerializable("title", title);
		args.putSerializable("type", ListType.INSTRUCTORS);
		args.putLong("space_id", spaceId);
		args.putLong("post_id", postId);
		fragment.setArguments(args);

		return fragment;
	}

	public static GeneralMembersListFragment fromInitialList(MemberList memberList,
															 String title,
															 @ListType int listType)
	{
		GeneralMembersListFragment fragment = new GeneralMembersListFragment();

		Bundle args = new Bundle();
		args.putSerializable("members", memberList);
		args.putSerializable("title", title);
		args.putSerializable("type", listType);
		// Integer division by the page size of 10, so 25 members passed in give initial page 2 and
		// 9 give page 0; the divisor has to match getNumberPerPageForFetch.
		args.putSerializable("initial_page", memberList.members.size() / 10);
		fragment.setArguments(args);

		return fragment;
	}

	public static GeneralMembersListFragment fromPreFetchedList(MemberList memberList, String title)
	{
		GeneralMembersListFragment fragment = new GeneralMembersListFragment();

		Bundle args = new Bundle();
		args.putSerializable("members", memberList);
		args.putSerializable("title", title);
		args.putSerializable("type", ListType.PRE_FETCHED);
		fragment.setArguments(args);

		return fragment;
	}

	public static GeneralMembersListFragment forAssociation(long associationId,
															String title,
															@ListType int listType)
	{
		GeneralMembersListFragment fragment = new GeneralMembersListFragment();

		Bundle args = new Bundle();
		// Stored as a boxed Long under "id", which onCreateView turns into targetId for the
		// FOLLOWED, FOLLOWING, REFERRED and NEARBY requests.
		args.putSerializable("id", associationId);
		args.putSerializable("title", title);
		args.putSerializable("type", listType);
		fragment.setArguments(args);

		return fragment;
	}

	public static GeneralMembersListFragment forSpaceMembersFiltered(String title,
																	 long spaceId,
																	 MemberQueryOptions memberFilter)
	{
		GeneralMembersListFragment fragment = new GeneralMembersListFragment();

		Bundle args = new Bundle();
		args.putSerializable("title", title);
		args.putSerializable("type", ListType.BY_SPACE_MEMBER_FILTER);
		args.putLong("space_id", spaceId);
		args.putSerializable("member_filter", memberFilter);
		fragment.setArguments(args);

		return fragment;
	}

	public static GeneralMembersListFragment forBundleMembersFiltered(String title,
																	  long spaceId,
																	  MemberQueryOptions memberFilter)
	{
		GeneralMembersListFragment fragment = new GeneralMembersListFragment();

		Bundle args = new Bundle();
		args.putSerializable("title", title);
		args.putSerializable("type", ListType.BY_BUNDLE_MEMBER_FILTER);
		args.putLong("space_id", spaceId);
		args.putSerializable("member_filter", memberFilter);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.members_list_fragment, container, false);
		this.unbinder = ButterKnife.bind(this, root);

		String title = (String) getArguments().getSerializable("title");
		// The factories store the type with putSerializable as a boxed Integer, which getInt reads
		// back.
		listType = getArguments().getInt("type");

		// When the location feature is disabled, LOCATION and NEARBY lists become INVALID: an
		// error dialog shows, any passed-in members are dropped, the adapter gets no more pages
		// and the empty text shows the location message.
		if(!Networks.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) &&
		   (listType == ListType.LOCATION || listType == ListType.NEARBY))
		{
			DialogHelper.showErrorDialog(R.string.error_location_feature_disabled_template);
			listType = ListType.INVALID;

			if(getArguments() != null) getArguments().remove("members");
		}

		//members passed in with the arguments, if any, to set on the adapter
		List<MemberData> preFetchedMembers = null;

		// Only fromInitialList and fromPreFetchedList put "members"; a MemberList whose members
		// field is null also ends up as an empty list below.
		if(getArguments().getSerializable("members") != null)
		{
			MemberList memberList = (MemberList) getArguments().getSerializable("members");
			preFetchedMembers = memberList.members;
		}

		if(preFetchedMembers == null)
		{
			preFetchedMembers = new ArrayList<>();
		}

		if(getArguments().getSerializable("id") != null)
		{
			targetId = getArguments().getLong("id");
		}

		if(listType == ListType.INSTRUCTORS)
		{
			spaceId = getArguments().getLong("space_id");
			postId = getArguments().getLong("post_id");
		}

		if(listType == ListType.BY_SPACE_MEMBER_FILTER || listType == ListType.BY_BUNDLE_MEMBER_FILTER)
		{
			spaceId = getArguments().getLong("space_id");
			memberFilter = (MemberQueryOptions) getArguments().getSerializable("member_filter");
		}

		// The title goes through HtmlUtil.stripHtml and then Html.fromHtml, and only the plain
		// text of the result is shown.
		Spanned titleStripped = Html.fromHtml(HtmlUtil.stripHtml(title));
		titleModel.setTitle(titleStripped.toString())
				  .setColorStyle(1);

		if(listType == ListType.REFERRED)
		{
			titleModel.setPrimaryRightIcon(R.drawable.add_user_24, component -> { });
		}

		titleComponent.attachToFragment(this, mTopBarLayout);

		// Runs for every type, after spaceId has been set for the types that carry one.
		solmeBex = SolmeBexHelper.getSpaceById(spaceId);

		adapter = new RecyclerViewAdapter();
		adapter.setItems(preFetchedMembers);
		// PRE_FETCHED and INVALID lists make no network request in fetchMoreItems, so the adapter
		// is marked as having no more items right away.
		if(listType == ListType.PRE_FETCHED || listType == ListType.INVALID)
		{
			adapter.markNoMore();
		}

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
		mRecyclerView.setAdapter(adapter);

		// Present only for lists built by fromInitialList, where it holds the passed-in member
		// count divided by 10.
		if(getArguments().getSerializable("initial_page") != null)
		{
			adapter.setInitialPage((Integer) getArguments().getSerializable("initial_page"));
		}

		// PRE_FETCHED, PROFESSION, LOCATION, NEARBY and INSTRUCTORS keep the layout's own empty
		// text.
		switch(listType)
		{
			case ListType.FOLLOWED:
				mEmptyListText.setTextRes(R.string.no_following_members);
				break;

			case ListType.FOLLOWING:
				mEmptyListText.setTextRes(R.string.no_members_follow_you);
				break;

			case ListType.REFERRED:
				mEmptyListText.setTextRes(R.string.no_referred_members);
				break;

			case ListType.INVALID:
				mEmptyListText.setTextRes(R.string.no_location_template);
				break;

			case ListType.BY_SPACE_MEMBER_FILTER:
			case ListType.BY_BUNDLE_MEMBER_FILTER:
				mEmptyListText.setTextRes(R.string.no_members);
				break;
		}

		// The empty text stays hidden until a fetch comes back with no items; lists that never
		// fetch show it at once when they are empty.
		ViewHelper.removeViews(mEmptyListText);
		if(listType == ListType.PRE_FETCHED || listType == ListType.INVALID)
		{
			ViewHelper.toggleViews(adapter.getItems().isEmpty(), mEmptyListText);
		}

		return root;
	}

	public void back()
	{
		FragmentNavigator.handleBackPressed();
	}

	/**
	 * Routes explicitly to the DisableSpaceContext default, and is final so subclasses cannot
	 * replace it.
	 */
	@Override
	public final OwnableSpace getPrimarySpaceContext()
	{
		return DisableSpaceContext.super.getPrimarySpaceContext();
	}

	public final class RecyclerViewAdapter extends PaginatedRecyclerViewAdapter
	{
		@Override
		public final void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder pViewHolder, int pPosition)
		{
			ViewHolder holder = (ViewHolder) pViewHolder;
			MemberData member = (MemberData) mItems.get(pPosition);

			// Each bind checks this row against the single expandedPosition; the expand listener
			// stores the new position and redraws every row, which collapses the row that was open
			// before.
			boolean expanded = expandedPosition == pPosition;

			// Only referred members show a joined line with their creation date; every other type
			// passes an empty string.
			MNString metaDataText = listType == ListType.REFERRED ?
									MNString.fromStringRes(R.string.joined_template,
														   TimeKeeper.formatMonthDayYear(member.createdAt)) :
									MNString.EMPTY;

			// The theme falls back to the current network when the space looked up for spaceId is
			// missing or not valid.
			holder.memberModel.setMember(member, (solmeBex != null && solmeBex.isValid()) ? solmeBex : Networks.current(), metaDataText)
							  .setSpaceIdContext(spaceId)
							  .setExpanded(expanded)
							  .markDirty();

			holder.memberComponent.setOnExpandedListener(component -> {
									  expandedPosition = pPosition;
									  notifyDataSetChanged();
								  })
								  .renderAndPopulate();

		}

		@NonNull
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup pParentView, int pViewType)
		{
			View rootView = LayoutInflater.from(pParentView.getContext()).inflate(R.layout.component_member_list_item, pParentView, false);
			return new ViewHolder(rootView);
		}

		@Override
		public final void fetchMoreItems()
		{
			// Each request asks for page getPage() with 10 items and hands the result to a
			// DispatchConsumer built with the same 10, while failures go to onFetchFail; INVALID
			// has no case here, so nothing is requested for it.
			switch(listType)
			{
				case ListType.FOLLOWED:
					NetworkPresenter.getFollowedMembers(GeneralMembersListFragment.this,
														targetId,
														getPage(), 10,
														new app.callbacks5.DispatchConsumer(this, 10),
														this::onFetchFail);
					break;

				case ListType.FOLLOWING:
					NetworkPresenter.getFollowingMembers(GeneralMembersListFragment.this,
														 targetId,
														 getPage(), 10,
														 new app.callbacks5.DispatchConsumer(this, 10),
														 this::onFetchFail);
					break;

				case ListType.REFERRED:
					NetworkPresenter.getReferredMembers(GeneralMembersListFragment.this,
														targetId,
														Networks.current().getId(),
														getPage(), 10,
														new app.callbacks5.DispatchConsumer(this, 10),
														this::onFetchFail
					);
					break;

				case ListType.PROFESSION:
					// PROFESSION and LOCATION use the current user instead of targetId: the user's
					// segment id for profession and the user's id for location.
					NetworkPresenter.getSpaceMembersByProfession(GeneralMembersListFragment.this,
																 User.current().getSegmentId(),
																 getPage(), 10,
																 new app.callbacks5.DispatchConsumer(this, 10),
																 this::onFetchFail);
					break;

				case ListType.LOCATION:
					NetworkPresenter.getNearbyMember(GeneralMembersListFragment.this,
													 User.current().getId(),
													 getPage(), 10,
													 new app.callbacks5.DispatchConsumer(this, 10),
													 this::onFetchFail);
					break;

				case ListType.NEARBY:
					NetworkPresenter.getMembersNearMember(GeneralMembersListFragment.this,
														  targetId,
														  getPage(), 10,
														  null,
														  new app.callbacks5.DispatchConsumer(this, 10),
														  this::onFetchFail);
					break;

				case ListType.INSTRUCTORS:
					NetworkPresenter.getInstructors(GeneralMembersListFragment.this,
													postId,
													getPage(), 10,
													new app.callbacks5.DispatchConsumer(this, 10),
													this::onFetchFail);
					break;

				case ListType.PRE_FETCHED:
					// A pre-fetched list has nothing to load, so the fetch completes at once with
					// null as its items.
					onFetchSuccess( null);
					break;

				case ListType.BY_SPACE_MEMBER_FILTER:
					NetworkPresenter.getSpaceAllMembers(GeneralMembersListFragment.this,
														spaceId,
														getPage(), 10,
														null,
														memberFilter,
														null,
														null,
														new app.callbacks5.DispatchConsumer(this, 10),
														this::onFetchFail);
					break;

				case ListType.BY_BUNDLE_MEMBER_FILTER:
					NetworkPresenter.getBundlesMembers(GeneralMembersListFragment.this,
													   spaceId,
													   getPage(), 10,
													   memberFilter,
													   new app.callbacks5.DispatchConsumer(this, 10),
													   this::onFetchFail);
					break;
			}
		}

		@Override
		public final void onFetchSuccess(List pItemsFetched)
		{
			// After the base adapter takes in the new page, the empty text is shown only if the
			// whole list is still empty.
			super.onFetchSuccess(pItemsFetched);
			ViewHelper.toggleViews(adapter.getItems().isEmpty(), mEmptyListText);
		}

		@Override
		public final int getNumberPerPageForFetch()
		{
			// Must stay equal to the page size passed to each request in fetchMoreItems and to the
			// divisor used for initial_page.
			return 10;
		}

		@Override
		public final void setInitialPage(int pPage)
		{
			super.setInitialPage(pPage);
		}

		public class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
		{
			public MemberListModel memberModel     = new MemberListModel();
			public MemberListComponent memberComponent = new MemberListComponent(memberModel);

			public ViewHolder(View pViewToObserve)
			{
				super(pViewToObserve);

				this.memberComponent.attachRootView(pViewToObserve, getLayoutInflater());

				// Theme context is set only once, when the holder is created; it is not updated if
				// solmeBex changes later.
				if(solmeBex != null && solmeBex.isValid())
				{
					memberModel.setThemeContext(solmeBex);
				}
			}

			/**
			 * Both views belong to the component layout attached in the constructor.
			 */
			@Override
			public View getContentView()
			{
				return this.memberComponent.getContentLayout();
			}

			@Override
			public View getLoadingView()
			{
				return this.memberComponent.getProgressBar();
			}
		}
	}
}
