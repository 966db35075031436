/*
 * Shows a single announcement as a popup screen. newInstance stores the AnnouncementData as a
 * fragment argument, and onCreateView reads it back, binds the views and sets up a one-row
 * RecyclerView whose inner adapter draws the message text, the creator's avatar and the date. The
 * top bar shows a host-message or event-message title depending on whether the post data is empty.
 * In the event case, the post title is also shown in a parallax header decoration. The adapter
 * reads announcementData from the enclosing fragment, so rows can only be bound after onCreateView
 * has set it.
 */
package com.syrino.android.ui.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.TabController;
import com.syrino.android.app.time.DateTimeFormat;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.AnnouncementData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.adapters.holders.MNViewHolder;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.decorations.HeaderDecoration;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import app.profile.callbacks.LinkEditClickHandler;
import app.navigation.DisabledSpaces;

public class AnnouncementFragment extends MBFragment implements DisableSpaceContext
{
    public AnnouncementData announcementData;
    /**
     * getView returns this field instead of the framework's view, so it stays null until
     * onCreateView has inflated the layout.
     */
    public View rootView;

    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.recyclerview) public MNRecyclerView mRecyclerView;

    /**
     * The title model is built for this fragment at construction, and the component on the next
     * line wraps the same instance, so title changes made in onCreateView reach the component.
     */
    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(this.titleModel);

    public static AnnouncementFragment newInstance(AnnouncementData announcementData)
    {
        AnnouncementFragment fragment = new AnnouncementFragment();
        // The key "announcement" must match the one read back with getSerializable in
        // onCreateView.
        HackUtil.attachFragmentArg(fragment, "announcement", announcementData);
        return fragment;
    }

    @Override public boolean isPopupNavigation() { return true; }
    /**
     * Negative direction checks whether the list can still scroll toward its top, positive toward
     * its bottom.
     */
    @Override public boolean canScrollUp() { return mRecyclerView.canScrollVertically(-1); }
    @Override public boolean canScrollDown() { return mRecyclerView.canScrollVertically(1); }
    @Override public View getView() { return this.rootView; }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This relies on the fragment having been created through newInstance; without arguments
        // there is nothing to read here.
        this.announcementData = (AnnouncementData) getArguments().getSerializable("announcement");
        this.rootView = inflater.inflate(R.layout.announcement_fragment, container, false);
        // Binding must come before any use of mRecyclerView or mTopBarLayout, and the returned
        // unbinder is kept in the inherited field.
        this.unbinder = ButterKnife.bind(this, rootView);

        RecyclerViewAdapter adapter = new RecyclerViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        this.titleModel.configureFor(this).setCornerStyle(1).setColorStyle(1).markDirty();
        // Empty post data means a plain message from the host; otherwise the announcement is tied
        // to a post, whose title is shown above the list.
        if (this.announcementData.postData.isEmpty()) {
            this.titleModel.setTitle(R.string.message_host);
        } else {
            this.titleModel.setTitle(R.string.message_event);
            // The header is inflated from its own layout and moves at 0.6 of the scroll speed,
            // with top and bottom margins resolved from dimension resources.
            HeaderDecoration titleDecoration = HeaderDecoration.with(this.mRecyclerView)
                    .inflate(R.layout.list_title_header)
                    .setTopMargin(this.resolveDimen(R.dimen.pixel_2dp))
                    .setBottomMargin(this.resolveDimen(R.dimen.pixel_5dp))
                    .parallax(0.6f)
                    .build();
            CustomTextView titleTextView = titleDecoration.getView().findViewById(R.id.title_textview);
            // The post title is set as HTML before the decoration is added to the list.
            titleTextView.setTextAsHtml(this.announcementData.postData.title);
            mRecyclerView.addItemDecoration(titleDecoration);
        }

        // The component is attached after the title has been chosen, so it is set up with the
        // final title.
        titleComponent.attachToFragment(this, this.mTopBarLayout);

        return this.rootView;
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
    {
        /**
         * Keeps an explicit reference to the enclosing fragment.
         */
        public final AnnouncementFragment fragment = AnnouncementFragment.this;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View views = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
            return new ViewHolder(views);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position)
        {
            // Visibility is set on every bind: the message layout and text are shown, while the
            // loading layout and image view are removed, so only the text form of the message
            // appears.
            ViewHelper.showViews(holder.messageLayout);
            ViewHelper.removeViews(holder.loadingLayout);
            ViewHelper.showViews(holder.textView);
            ViewHelper.removeViews(holder.imageView);
            holder.textView.setTextAsHtml(announcementData.text);
            // Links inside the HTML text are handled by the shared link opener.
            holder.textView.setOnLinkClickedListener(LinkEditClickHandler.linkUrlOpener);

            ColorPainter.paintBackground(holder.textView, R.color.grey_3);

            ViewHelper.showViews(holder.avatarImageView);
            holder.avatarImageView.load(announcementData.creator.avatarUrl, R.color.grey_5);
            // Tapping the avatar opens the creator's profile by user id.
            holder.avatarImageView.setOnClickListener(v ->
                    TabController.openProfile(announcementData.creator.userId)
            );

            ViewHelper.showViews(holder.dateTextView);

            // createdAt is parsed as an ISO 8601 value and formatted as a localized weekday, month
            // and day, then upper-cased.
            holder.dateTextView.setText(TimeKeeper.formatISO8601(DateTimeFormat.LOCALIZED_WEEK_MONTH_DAY, announcementData.createdAt).toUpperCase());
        }

        @Override
        public int getItemCount()
        {
            // The list always holds exactly one row, the announcement itself, so position is never
            // used in onBindViewHolder.
            return 1;
        }

        public class ViewHolder extends MNViewHolder
        {
            public final View view;

            @BindView(R.id.message_layout)       public View messageLayout;
            @BindView(R.id.loading_layout)       public View loadingLayout;
            @BindView(R.id.image_view)           public AsyncRoundedImageView imageView;
            @BindView(R.id.text_view)            public CustomTextView textView;
            @BindView(R.id.avatar_imageview)     public AsyncCircularImageView avatarImageView;
            @BindView(R.id.date_text_view)       public CustomTextView dateTextView;

            public ViewHolder(View view)
            {
                super(view);
                // Keeps the row's root view next to the bound child views.
                this.view = view;
            }
        }
    }
}
