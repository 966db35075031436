/*
 * Shows the notifications held by NotificationManager, with a title bar, pull-to-refresh, a
 * spinner, an empty message and a sliding mark-all-as-read toast. onCreateView builds the views,
 * then calls onUpdateFragmentView, which runs fetchNotifications. Both success and failure of the
 * fetch end in updateView, which hides the spinner, stops refreshing, shows or hides the toast
 * from the unread state and redraws the list. The adapter keeps no copy of the data: it reads
 * items and the count straight from NotificationManager. While unread items exist, a scroll
 * listener slides the toast away on downward scrolls and back on upward ones.
 */
package com.syrino.android.features.notifications.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.CurrentNetworkContext;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.NotificationData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.content.shared.ItemPreviewCardComponent;
import com.syrino.android.features.content.shared.ItemPreviewCardModel;
import com.syrino.android.features.drawer.constants.ShowDrawerButton;
import com.syrino.android.features.notifications.NotificationManager;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.decorations.SpaceDecoration;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.StickyToastView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import refresh.RefreshListener;

import app.callbacks4.ResultConsumer;
import app.dispatch5.RunnableAdapter;
import app.callbacks8.ActionConsumer;
import app.callbacks8.EventConsumer;
import app.callbacks8.AccountCallbackConsumer;
import app.callbacks8.NavigationCallbackConsumer;
import startup.StartupKeeper;
import titles.TitleClickAction;
import app.navigation.CurrentNetworkSpaces;

/**
 * Shows a list of notifications.
 */
@ShowDrawerButton
public class NotificationFragment extends MBFragment
                                  implements CurrentNetworkContext
{
    /**
     * Cached from NotificationManager in updateView. While it is false the scroll listener does
     * nothing.
     */
    public boolean hasUnread;
    /**
     * Records which way the toast last slid, so each direction change starts one animation instead
     * of one per scroll event.
     */
    public boolean markAsReadBadgeVisible = true;
    public RecyclerViewAdapter adapter;
    /**
     * Set as the click listener on every card in onBindViewHolder.
     */
    public EventConsumer itemClickListener = EventConsumer.OPEN_DEEP_LINK;

    @BindView(R.id.recyclerview) public MNRecyclerView mRecyclerView;
    @BindView(R.id.empty_textview) public CustomTextView mEmptyTextView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.notification_loading_spinner) public ProgressBar mSpinner;
    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.mark_as_read_toast) public StickyToastView mMarkAllAsReadToast;

    public RefreshListener refreshListener = new RefreshListener(this);

    /**
     * The translationY that puts the toast back at its laid-out position.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Create and return a new instance of NotificationFragment.
     */
    public static NotificationFragment create()
    {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b)
    {
        View v = i.inflate(R.layout.notification_fragment, c, false);
        unbinder = ButterKnife.bind(this, v);

        final TitleModel titleModel = TitleModel.createFor(this)
            .setTitle(R.string.notifications, new TitleClickAction(this, 9))
            .setColorStyle(1)
            .setPrimaryLeftIcon(R.drawable.menu_show_24, ActionConsumer.OPEN_DRAWER)
            .setPrimaryRightIcon(R.drawable.settings_24, AccountCallbackConsumer.NOTIFICATION_ITEM);

        final TitleComponent titleComponent = new TitleComponent(titleModel);
        // The title bar is rendered into mTopBarLayout using the same inflater as the fragment.
        titleComponent.attachRootView(mTopBarLayout, i);
        titleComponent.renderAndPopulate();

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The adapter is created before onUpdateFragmentView runs below, so the first updateView
        // finds it non-null.
        adapter = new RecyclerViewAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        SpaceDecoration decoration = new SpaceDecoration(R.dimen.pixel_3dp, true);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if(!hasUnread)
                {
                    return;
                }

                // dy is the scroll step in pixels, and the threshold of 15 ignores small
                // movements. Example: dy 20 while visible hides the toast, dy -20 while hidden
                // shows it again, and dy 10 changes nothing.
                if (dy > 15 && markAsReadBadgeVisible)
                {
                    markAsReadBadgeVisible = false;
                    hideMarkAsReadBadge();
                }
                else if (dy < -15 && !markAsReadBadgeVisible)
                {
                    markAsReadBadgeVisible = true;
                    showMarkAsReadBadge();
                }
            }
        });

        ColorPainter.paintLoadingProgressBar(mSpinner, R.color.grey_7);

        mMarkAllAsReadToast.setTitle(R.string.mark_all_as_read);

        User.current().refresh(this, StartupKeeper.ON_REFRESH, NavigationCallbackConsumer.NOTIFICATION_ERROR);

        // Fetch notifications
        onUpdateFragmentView(new Intent());

        return v;
    }

    @Override
    public void onUpdateFragmentView(@NonNull Intent intent)
    {
        super.onUpdateFragmentView(intent);
        // Every update intent triggers a fresh fetch.
        fetchNotifications();
    }

    /*******************************************************************************************************************
     * Public Methods
     *******************************************************************************************************************/

    /**
     * Mark all notifications as read
     */
    @OnClick(R.id.mMarkAllAsReadTextView)
    public void markAllAsRead()
    {
        LoadingDialog.showDark();
        // Success rebuilds the view from NotificationManager and closes the loading dialog; errors only show a toast.
        NotificationManager.markAllAsRead(this,
            new RunnableAdapter(this, 5),
            ResultConsumer.showErrorToast
        );
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return CurrentNetworkSpaces.current(this);
    }

    public final void fetchNotifications()
    {
        // The spinner is shown and the empty text hidden while the fetch runs. updateView reverses
        // both.
        ViewHelper.showViews(mSpinner);
        ViewHelper.removeViews(mEmptyTextView);
        // Success and error both lead to updateView, so the spinner and refresh indicator stop
        // either way. After an error the list shows whatever NotificationManager then holds.
        NotificationManager.fetch(this,
            this::updateView,
            error -> updateView());
    }

    public void updateView()
    {
        // Fetch callbacks can come back after the view is gone. Returning here keeps updateView
        // from touching bound views in that case.
        if (!isViewAvailable())
        {
            return;
        }

        ViewHelper.removeViews(mSpinner);
        mSwipeRefreshLayout.setRefreshing(false);
        hasUnread = NotificationManager.hasUnreadNotifications();
        // The toast is visible only while unread notifications exist.
        ViewHelper.toggleViews(hasUnread, mMarkAllAsReadToast);

        // Both branches refresh the adapter; they differ only in whether the empty text is shown.
        if(NotificationManager.hasNotifications())
        {
            ViewHelper.removeViews(mEmptyTextView);
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            ViewHelper.showViews(mEmptyTextView);
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void hideMarkAsReadBadge()
    {
        // The cast assumes the toast's parent is a RelativeLayout; its bottom margin is needed to
        // move the toast fully out of view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMarkAllAsReadToast.getLayoutParams();
        int bottomMargin = params.bottomMargin;

        // Slides the toast down by its height plus its bottom margin. Example: a 48 px toast with
        // a 16 px margin moves 64 px.
        mMarkAllAsReadToast.animate()
            .translationY(mMarkAllAsReadToast.getHeight() + bottomMargin)
            .setInterpolator(new AccelerateInterpolator(2))
            .start();
    }

    public void showMarkAsReadBadge()
    {
        // Animates translationY back to 0, the laid-out position, decelerating where the hide
        // animation accelerates.
        mMarkAllAsReadToast.animate()
            .translationY(DEFAULT_STATE)
            .setInterpolator(new DecelerateInterpolator(2))
            .start();
    }

    /*******************************************************************************************************************
     * Recycler View Adapter
     *******************************************************************************************************************/

    public final class RecyclerViewAdapter extends RecyclerView.Adapter
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_item_preview_card, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Items are read by position straight from NotificationManager. This lines up with
            // getItemCount because both read NotificationManager, and updateView calls
            // notifyDataSetChanged after each fetch.
            NotificationData notificationData = NotificationManager.getNotifications().get(position);

            holder.itemPreviewModel
                .setImageUrl(notificationData.avatarUrl)
                .setContentHtmlText(notificationData.text)
                .setInfoText(TimeKeeper.getInstance().getRelativeDeltaString(notificationData.lastActivityAt))
                .setShowIndicator(!notificationData.isRead)
                .setDataTag(notificationData)
                .markDirty();

            // Read notifications use style 3 and unread use style 2. Together with the indicator
            // set above, this marks unread cards.
            holder.itemPreviewComponent
                .setStyle(notificationData.isRead ? 3 : 2)
                .setOnClickListener(itemClickListener)
                .renderAndPopulate();

        }

        @Override
        public int getItemCount()
        {
            // The count comes live from NotificationManager, matching the list read in
            // onBindViewHolder.
            return NotificationManager.notificationsCount();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public final View rootView;
            public final ItemPreviewCardModel itemPreviewModel = new ItemPreviewCardModel();
            /**
             * Each holder gets its own model and component. The component renders from that model,
             * which onBindViewHolder refills on every bind.
             */
            public final ItemPreviewCardComponent itemPreviewComponent = new ItemPreviewCardComponent(itemPreviewModel);

            public ViewHolder(View view)
            {
                super(view);
                rootView = view;
                itemPreviewComponent.attachRootView(view, getLayoutInflater());
            }
        }
    }
}
