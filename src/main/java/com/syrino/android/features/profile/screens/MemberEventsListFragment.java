/*
 * Shows a paged list of one person's event instances in the current network. create stores the
 * person as a fragment argument, and onCreateView reads it back with Person.empty() as the
 * fallback. onCreateView then sets the title, shown as the user's own events or with the person's
 * full name, adds a more-menu icon, and attaches the adapter to a vertical linear recycler.
 * EventListAdapter loads pages of 10 through NetworkPresenter, anchoring each request on the last
 * loaded event, and shows the empty-state text only when a successful fetch leaves no items. Each
 * row is a FrameLayout that layers a centred spinner over a mini event card.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.consumers3.DispatchConsumer;
import app.profile.callbacks.EventPostSelector;
import app.profile.callbacks.EventsMoreMenuHandler;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.CurrentNetworkContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.models.Event;
import com.syrino.android.data.models.Person;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.features.bottomtabs.api.FeedNavigation;
import com.syrino.android.features.content.shared.MiniEventCardComponent;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.CurrentNetworkSpaces;
import app.actions2.Networks;

@FeedNavigation
public class MemberEventsListFragment extends MBFragment implements CurrentNetworkContext
{
    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.recyclerview) public MNRecyclerView mRecyclerView;
    @BindView(R.id.empty_textview) public CustomTextView mEmptyListText;

    /**
     * This list is handed to the adapter in onCreateView through setItems.
     */
    public final ArrayList<Event> items = new ArrayList<>();
    public final EventListAdapter adapter = new EventListAdapter();

    /**
     * Starts as an empty person until onCreateView reads the argument, so fetches and the title
     * always have a non-null person.
     */
    public Person person = Person.empty();

    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(this.titleModel);

    //region Lifecycle
    public static MemberEventsListFragment create(Person person)
    {
        MemberEventsListFragment fragment = new MemberEventsListFragment();
        // The key "person" must match the key that onCreateView reads.
        HackUtil.attachFragmentArg(fragment, "person", person);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.member_events_list_fragment, container, false);

        this.unbinder = ButterKnife.bind(this, rootView);

        // If the argument is missing, the screen falls back to an empty person instead of failing.
        this.person = getArgumentSafe("person", Person.empty());

        // The current user sees the plain "your events" title; anyone else gets the template
        // filled with their full name. The more icon's handler is debounced so that fast repeat
        // taps are not all handled.
        this.titleModel.setColorStyle(1)
                       .setTitle(this.person.isCurrentUser() ? resolveString(R.string.your_events)
                                                             : resolveString(R.string.users_events_template,
                                                                             this.person.getFullName()))
                       .setPrimaryRightIcon(R.drawable.more_24, new MNDebouncer().debouncedConsumer(new EventsMoreMenuHandler(this)));
        this.titleComponent.attachToFragment(this, this.mTopBarLayout);

        // The adapter is given its items before it is attached to the recycler.
        this.adapter.setItems(this.items);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mRecyclerView.getContext()));
        this.mRecyclerView.setAdapter(this.adapter);

        // The empty-state text is removed at first, so it cannot show before the first fetch
        // result; onFetchSuccess decides its visibility from then on.
        ViewHelper.removeViews(this.mEmptyListText);

        return rootView;
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        // The space context comes from the current network spaces for this fragment.
        return CurrentNetworkSpaces.current(this);
    }
    //endregion

    //region Inner Classes
    public final class EventListAdapter extends PaginatedRecyclerViewAdapter<Event, PaginatedRecyclerViewAdapter.ViewHolder>
    {
        @Override
        public final void fetchMoreItems()
        {
            // With no items loaded, anchor stays null and the first page is requested. Otherwise
            // the anchor is the index of the last event's current instance; for example, after a
            // first page of 10 events, the next request is anchored on item 10's instance.
            String anchor = null;
            if (this.mItems.size() > 0)
            {
                Event event = HackUtil.last(this.mItems);
                anchor = event.getCurrentInstance().index;
            }

            // The request carries the current network id, the person's id, the anchor and a page
            // size of 10. Results go to the DispatchConsumer built on this adapter, and failures
            // go to onFetchFail.
            NetworkPresenter.getMemberEventInstances(MemberEventsListFragment.this, Networks.current().getId(), MemberEventsListFragment.this.person.getId(), anchor, this.getNumberPerPageForFetch(), new DispatchConsumer(this, 13), this::onFetchFail);
        }

        @NonNull
        @Override
        public final PaginatedRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
            int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
            // The FrameLayout matches the parent's width and wraps its content height; the holder
            // stacks the spinner and the card inside it.
            FrameLayout viewGroup = new FrameLayout(parent.getContext());
            viewGroup.setLayoutParams(new FrameLayout.LayoutParams(matchParent, wrapContent));
            return new EventViewHolder(viewGroup);
        }

        @Override
        public final void onBindPaginatedViewHolder(ViewHolder holder, int position)
        {
            // The cast holds because onCreateViewHolder in this adapter returns an EventViewHolder
            // for every view type.
            EventViewHolder eventHolder = (EventViewHolder) holder;
            Event event = this.mItems.get(position);

            // The holder's single card is reused. Each bind sets margins, swaps in this position's
            // event and a new debounced click handler for it, then calls markDirty to redraw.
            eventHolder.eventCard.withHorizontalMarginsRes(R.dimen.pixel_16dp)
                                 .withVerticalMarginRes(R.dimen.pixel_4dp)
                                 .getModel()
                                 .setEvent(event)
                                 .setOnClickHandler(new MNDebouncer().debouncedConsumer(new EventPostSelector(event)))
                                 .markDirty();
        }

        @Override
        public final int getNumberPerPageForFetch()
        {
            // The page size sent with each fetch.
            return 10;
        }

        @Override
        public final void onFetchSuccess(List<Event> instances)
        {
            // The empty check runs after super has handled the page. The empty text becomes
            // visible only when the adapter holds no items.
            super.onFetchSuccess(instances);
            ViewHelper.toggleViews(adapter.getItems().isEmpty(), mEmptyListText);
        }
    }

    public static final class EventViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
    {
        public final SpinnerView spinner;
        public final MiniEventCardComponent eventCard;

        public EventViewHolder(@NonNull ViewGroup container)
        {
            super(container);

            this.spinner = new SpinnerView(container.getContext()).setColor(0)
                                                                 .setSize(48);
            // The card is built around a placeholder event made from empty EventData, so its view
            // exists before any real event is bound.
            this.eventCard = MiniEventCardComponent.create(new Event(new EventData()));

            // The card's view is inflated with the container's inflater and then added to the
            // container below.
            this.eventCard.createView(ViewGroupKt.getInflater(container), container);

            container.addView(this.spinner);
            // The spinner is added first, so the card is drawn above it in the FrameLayout.
            container.addView(this.eventCard.getRootView());

            ((FrameLayout.LayoutParams) this.spinner.getLayoutParams()).gravity = Gravity.CENTER;
        }

        @Override
        public final View getLoadingView()
        {
            return this.spinner;
        }

        @Override
        public final View getContentView()
        {
            // The card's root serves as the content view that the paginated base adapter asks for.
            return this.eventCard.getRootView();
        }
    }
    //endregion
}
