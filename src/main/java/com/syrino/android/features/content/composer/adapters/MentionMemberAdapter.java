/*
 * Feeds member search results for mentions into a paginated RecyclerView list. beginSearch stores
 * a query and resets the paginated base. fetchMoreItems then asks NetworkPresenter for the current
 * page, eight members at a time, and passes the query it used to a BoundConsumer and the adapter
 * to a RoutingConsumer. Each bound row shows one member's avatar and full name and gets an
 * ActionClickListener carrying that member. Handlers for a selected result and for a list of
 * results are stored through the two setters.
 */
package com.syrino.android.features.content.composer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.bindings.BoundConsumer;

import app.callbacks5.RoutingConsumer;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.MemberMention;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.util.List;

import app.listeners4.ActionClickListener;

import org.apache.commons.lang3.StringUtils;

public class MentionMemberAdapter extends PaginatedRecyclerViewAdapter<MemberMention, MentionMemberAdapter.ViewHolder>
{
    /**
     * Starts empty rather than null, so a fetch made before any beginSearch sends "" as the query.
     */
    public String searchQuery      = "";
    /**
     * Null until assigned; while null or blank, predictablyEmptyResult always returns false.
     */
    public String searchPrefix;

    public MNConsumer<MemberMention> resultSelectedHandler;
    public MNConsumer<List<MemberMention>> searchResultHandler;

    public SubscriptionHandler subscriptionHandler;

    public MentionMemberAdapter(SubscriptionHandler subscriptionHandler)
    {
        this.subscriptionHandler = subscriptionHandler;
    }

    public void beginSearch(String query)
    {
        // The query is stored before reset so that any fetch started afterwards reads the new
        // value.
        this.searchQuery = query;
        reset();
        notifyDataSetChanged();
    }

    @Override
    public void fetchMoreItems()
    {
        // Local copy, so the request and the BoundConsumer get the same query even if beginSearch
        // changes the field while the call is in flight.
        String lastSearchQuery = this.searchQuery;
        NetworkPresenter.getMembersForMention(
                subscriptionHandler,
                getPage(),
                getNumberPerPageForFetch(),
                lastSearchQuery,
                new BoundConsumer(this, lastSearchQuery, 3),
                new RoutingConsumer(this, 3)
        );
    }

    public boolean predictablyEmptyResult(String lastSearch)
    {
        // Example: searchPrefix "smi" and lastSearch "smith" give true; lastSearch "sm", a null
        // lastSearch, or a blank prefix give false, because StringUtils handles null without
        // throwing.
        return StringUtils.isNotBlank(searchPrefix) && StringUtils.startsWith(lastSearch, searchPrefix);
    }

    @Override
    public void onBindPaginatedViewHolder(ViewHolder holder, int position)
    {
        // position indexes mItems directly, so it must lie inside the base class's item list.
        MemberMention mention = mItems.get(position);

        holder.avatarImage.load(mention.getAvatarUrl());
        holder.nameText.setText(mention.getFullName());
        holder.itemView.setOnClickListener(new ActionClickListener(this, mention, 0));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.mention_member_item, parent, false));
    }

    @Override
    public int getNumberPerPageForFetch()
    {
        // Page size used by fetchMoreItems for each request.
        return 8;
    }

    public static class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
    {
        public final CustomTextView         nameText;
        public final AsyncCircularImageView avatarImage;
        public final RelativeLayout         contentLayout;
        public final SpinnerView            spinner;

        public ViewHolder(View v)
        {
            super(v);
            nameText = v.findViewById(R.id.name_text);
            avatarImage = v.findViewById(R.id.avatar_image);
            contentLayout = v.findViewById(R.id.content_layout);
            spinner = v.findViewById(R.id.spinner);
        }

        /**
         * The content layout and spinner are exposed through the base holder's getContentView and
         * getLoadingView.
         */
        @Override
        public View getContentView()
        {
            return contentLayout;
        }

        @Override
        public View getLoadingView()
        {
            return spinner;
        }
    }

    public void setOnResultSelectedHandler(MNConsumer<MemberMention> handler)
    {
        this.resultSelectedHandler = handler;
    }

    public void setOnSearchResultHandler(MNConsumer<List<MemberMention>> handler)
    {
        this.searchResultHandler = handler;
    }
}
