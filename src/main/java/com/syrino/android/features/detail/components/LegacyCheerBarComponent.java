/*
 * Renders the cheer bar under a post card, either as a collapsed row with up to three cheerer
 * avatars or as an expanded horizontal list driven by the inner adapter. onInitializeLayout binds
 * the views and starts loading the first page of cheers. A result and an error both go to
 * handleAddNewCheers, which creates the adapter once and repopulates. onPopulateView hides the bar
 * for event cards and otherwise picks a layout from the expanded flag and the number of loaded
 * cheers. Cheering from either the collapsed button or the list's button cell goes through
 * onCheerClicked, which first requires membership in the card's owning space.
 */
package com.syrino.android.features.detail.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.CheerData;
import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpaceHorizontalListView;

public class LegacyCheerBarComponent extends BaseComponent<LegacyCheerBarComponent, LegacyCheerBarModel>
{
    public RelativeLayout cheerDetailLayout;
    public RelativeLayout cheerCollapseLayout;
    public SpaceHorizontalListView cheerListView;
    public CustomTextView cheerNameTextView;
    public RelativeLayout cheerButton;
    public ImageView cheerIcon;
    public CustomTextView firstOneTextView;
    public LinearLayout fewCheersLayout;
    public AsyncCircularImageView firstAvatarImageView;
    public AsyncCircularImageView secondAvatarImageView;
    public AsyncCircularImageView thirdAvatarImageView;
    public RelativeLayout expandButton;
    public CustomTextView expandTextView;
    public ImageView expandImageView;
    public CustomTextView singleCheerNameTextView;
    public View topCommentsDivider;
    public View bottomCommentsDivider;
    public FeedCheerAdapter cheerAdapter;

    /**
     * Set to true whenever a cheer toggle is started, from onCheerClicked or the adapter's cheer
     * method.
     */
    public boolean cheerToggled = false;
    /**
     * Becomes true only in onInflatedCheers. From then on onPopulateView refreshes the list
     * instead of rebuilding the collapsed row.
     */
    public boolean expanded = false;
    public boolean isLocked = false;
    public boolean isPending = false;
    public View[] loadingViews = new View[0];
    public View[] contentViews = new View[0];

    public LegacyCheerBarComponent(LegacyCheerBarModel model)
    {
        super(model);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.feed_detail_cheer_view;
    }

    public final PostCard getCard()
    {
        return getModel().getCardModel();
    }

    @Override
    public void onInitializeLayout( @NonNull View root )
    {
        cheerDetailLayout = root.findViewById(R.id.cheer_detail_layout);
        cheerCollapseLayout = root.findViewById(R.id.cheer_collapse_layout);
        cheerListView = root.findViewById(R.id.cheer_list_view);
        cheerListView.setOnTouchListener(new app.events.ScrollInterceptTouchListener(this, 0));
        cheerNameTextView = root.findViewById(R.id.cheer_name_text_view);
        cheerButton = root.findViewById(R.id.cheer_button);
        cheerIcon = root.findViewById(R.id.cheer_icon);
        firstOneTextView = root.findViewById(R.id.first_one_text_view);
        fewCheersLayout = root.findViewById(R.id.few_cheers_layout);
        firstAvatarImageView = root.findViewById(R.id.first_avatar_image_view);
        secondAvatarImageView = root.findViewById(R.id.second_avatar_image_view);
        thirdAvatarImageView = root.findViewById(R.id.third_avatar_image_view);
        expandButton = root.findViewById(R.id.expand_button);
        expandTextView = root.findViewById(R.id.expand_text_view);
        expandImageView = root.findViewById(R.id.expand_image_view);
        singleCheerNameTextView = root.findViewById(R.id.single_cheer_name_text_view);
        topCommentsDivider = root.findViewById(R.id.top_comments_divider);
        bottomCommentsDivider = root.findViewById(R.id.bottom_comments_divider);

        // Fetching starts after the views are bound, since an error can be reported at once and
        // handleAddNewCheers sets the adapter on cheerListView. The adapter is created when the
        // first page or an error arrives, so cheerAdapter stays null until then.
        getCard().getLoadedCheers().fetchNext(this, result -> handleAddNewCheers(), error -> handleAddNewCheers());
    }

    @Override
    public void onPopulateView()
    {
        // This counts only the cheers loaded so far, which picks the branch below. The "+N" label
        // uses the card's total from getCheerCount instead.
        int cheerCount = getCard().getLoadedCheers().getCount();
        if (getCard() instanceof EventCard)
        {
            // Event cards never show a cheer bar, whatever their cheer count.
            getModel().gone();
        }
        else
        {
            getModel().show();

            //Populate the view
            if (expanded)
            {
                // Once expanded, the adapter reads the card directly, so a data change
                // notification is enough to redraw every cell.
                cheerAdapter.notifyDataSetChanged();
            }
            else if (cheerCount == 0)
            {
                // With no loaded cheers, the row shows only the cheer button and the prompt to be
                // the first.
                ViewHelper.showViews(cheerCollapseLayout, cheerButton, firstOneTextView);
                ViewHelper.removeViews(cheerDetailLayout, fewCheersLayout);

                //Color
                firstOneTextView.setTextColor(getCard().getNonFillableItemsColor());
                // In this state a tap anywhere on the component cheers, as well as a tap on the
                // button itself.
                getModel().setOnClickHandler(model -> onCheerClicked());
            }
            else if (cheerCount == 1)
            {
                // A single cheer shows one avatar next to that person's first name, with no expand
                // control.
                ViewHelper.showViews(cheerCollapseLayout, cheerButton, fewCheersLayout, firstAvatarImageView, singleCheerNameTextView);
                ViewHelper.removeViews(cheerDetailLayout, firstOneTextView, secondAvatarImageView, thirdAvatarImageView, expandButton);

                //Populate the view
                PersonThinData user = getCard().getFirstLoadedCheer().user;
                firstAvatarImageView.load(user.avatarUrl);
                firstAvatarImageView.setOnClickListener(view -> openCreatorProfile(user));
                singleCheerNameTextView.setText(user.firstName);

                //Color
                singleCheerNameTextView.setTextColor(getCard().getNonFillableItemsColor());
            }
            else
            {
                // Two or more loaded cheers show avatars plus the expand button. The third avatar
                // is removed here and shown again below only when a third cheer is loaded.
                ViewHelper.showViews(cheerCollapseLayout, cheerButton, fewCheersLayout, firstAvatarImageView, secondAvatarImageView, expandButton);
                ViewHelper.removeViews(cheerDetailLayout, firstOneTextView, thirdAvatarImageView, singleCheerNameTextView);

                //Populate the view
                PersonThinData user = getCard().getFirstLoadedCheer().user;
                firstAvatarImageView.load(user.avatarUrl);
                firstAvatarImageView.setOnClickListener(view -> openCreatorProfile(user));

                if (cheerCount > 1)
                {
                    // The second and third avatars read loaded cheers at indices 1 and 2. Tapping
                    // either one logs the same analytics event as openCreatorProfile and then
                    // opens that profile.
                    PersonThinData user2 = getCard().getLoadedCheers().getItem(1).user;
                    secondAvatarImageView.load(user2.avatarUrl);
                    secondAvatarImageView.setOnClickListener(view -> {
                        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "cheer_creator_profile");
                        FragmentNavigator.showFragment(ProfileFragment.createForUser(user2.id));
                    });
                }

                if (cheerCount > 2)
                {
                    PersonThinData user3 = getCard().getLoadedCheers().getItem(2).user;
                    ViewHelper.showViews(thirdAvatarImageView);
                    thirdAvatarImageView.load(user3.avatarUrl);
                    thirdAvatarImageView.setOnClickListener(view -> {
                        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "cheer_creator_profile");
                        FragmentNavigator.showFragment(ProfileFragment.createForUser(user3.id));
                    });
                }

                // The total includes cheers not yet loaded, and the label shows the amount beyond
                // the three avatar slots. For example, a total of 10 shows the template filled
                // with 7, while a total of 3 or fewer shows the expand icon instead.
                if (getCard().getCheerCount() > 3)
                {
                    ViewHelper.showViews(expandTextView);
                    ViewHelper.removeViews(expandImageView);
                    expandTextView.setText(resolveString(R.string.symbol_positive_with_space_template, getCard().getCheerCount() - 3));
                }
                else
                {
                    ViewHelper.showViews(expandImageView);
                    ViewHelper.removeViews(expandTextView);
                }

                expandButton.setOnClickListener(view -> onInflatedCheers());
            }

            // The icon is filled when the current user has already cheered this card, in every
            // non-event branch.
            if (hasCheered())
                cheerIcon.setImageResource(R.drawable.cheer_fill_24);
            else
                cheerIcon.setImageResource(R.drawable.cheer_24);

            //Color
            ColorPainter.paintColor(cheerIcon , getCard().getFillableItemsColor(hasCheered()));
            expandTextView.setTextColor(getCard().getNonFillableItemsColor());
            ColorPainter.paintColor(expandImageView , getCard().getNonFillableItemsColor());

            // The cheer button keeps this handler in every non-event branch, including the
            // expanded state where the collapsed row is hidden.
            cheerButton.setOnClickListener(view -> onCheerClicked());

            // Both dividers use a half-transparent version of the card's non-fillable color, while
            // the label text uses the full color.
            MNColor color = getCard().getNonFillableItemsColor().toHalfTransparent();
            cheerNameTextView.setTextColor(getCard().getNonFillableItemsColor());
            ViewKt.setBackgroundColor(topCommentsDivider, color);
            ViewKt.setBackgroundColor(bottomCommentsDivider, color);
        }
    }

    @Override
    public void onRenderLayout()
    {
    }

    /**
     * Helpers
     */

    public boolean isBusy() { return getModel().isBusy(); }

    /**
     * Re-renders and repopulates through the base component.
     */
    public void refresh() { renderAndPopulate(); }

    public final boolean hasCheered()
    {
        return getCard().hasCurrentUserCheered();
    }

    public final void onCheerClicked()
    {
        // A non-member is shown the join dialog with this same method as its callback, and nothing
        // is toggled until the method runs again.
        if (!getCard().getOwningSpaceTag().isMember())
        {
            DialogUtil.showJoinOwningSpaceDialog(getCard().getOwningSpaceTag(), () -> onCheerClicked());
            return;
        }

        cheerToggled = true;
        // PostCard.toggleCheer reports completion with no value, so there is no message to show.
        getCard().toggleCheer(this, new app.callbacks5.ContextualAction(this, 2));
        // The view is repopulated right after the toggle is requested, without waiting for it to
        // complete.
        populateView();
    }

    /** Drops the "be the first one" prompt once cheers exist. */
    public void removeInitialCheerWarning()
    {
        ViewHelper.removeViews(firstOneTextView);
    }

    /**
     * Swaps the collapsed row for the detail layout holding the list. Setting expanded first makes
     * the following populateView take the adapter branch.
     */
    private void onInflatedCheers()
    {
        expanded = true;
        ViewHelper.showViews(cheerDetailLayout);
        ViewHelper.removeViews(cheerCollapseLayout);
        populateView();
    }

    private void handleAddNewCheers()
    {
        // The adapter is made and attached only once. Later calls just repopulate against the
        // card's current cheers.
        if (cheerAdapter == null)
        {
            cheerAdapter = new FeedCheerAdapter();
            cheerListView.setAdapter(cheerAdapter);
        }
        populateView();
    }

    /**
     * Logs the profile-tap analytics event before navigating to the person's profile.
     */
    public final void openCreatorProfile(PersonThinData user)
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "cheer_creator_profile");
        FragmentNavigator.showFragment(ProfileFragment.createForUser(user.id));
    }

    /**
     * Overridden Classes
     */

    public class FeedCheerAdapter extends BaseAdapter
    {
        public LegacyCheerBarComponent getOwner()
        {
            return LegacyCheerBarComponent.this;
        }

        /**
         * Positions 0 and 1 hold the start spacer and the cheer button, so loaded cheer k appears
         * at position k + 2.
         */
        public static final int START_INDEX = 2;

        public class CheerBarHolder
        {
            public CheerData cheer;
            public View startEmptySpace;
            public RelativeLayout cheerButtonLayout;
            public ImageView cheerIcon;
            public AsyncCircularImageView avatarImageView;
            public View endEmptySpace;
            public RelativeLayout moreLayout;
            public CustomTextView moreTextView;
        }

        /** Toggles the user's cheer from the expanded list; the list redraws and isPending clears when it completes. */
        public void cheer(LegacyCheerBarComponent component)
        {
            component.cheerToggled = true;
            // The list is redrawn both right away and again when the toggle completes. The
            // completion callback also clears the component's isPending flag.
            getCard().toggleCheer(component, () -> {
                notifyDataSetChanged();
                component.isPending = false;
            });
            notifyDataSetChanged();
        }

        public final int getLastCheerIndex()
        {
            // This gives the position of the last avatar cell. With 4 loaded cheers it is 5, and
            // with none it is 1, which leaves no avatar positions.
            return getCard().getLoadedCheerCount() + START_INDEX - 1;
        }

        @Override
        public int getCount()
        {
            // The count covers the two leading cells, one cell per loaded cheer and the end
            // spacer, plus a "more" cell while cheers remain to load. For example, 4 loaded with
            // more remaining gives 8: positions 0 and 1 are fixed, 2 to 5 are avatars, 6 is "more"
            // and 7 is the end spacer.
            int minimum = (getCard().getLoadedCheerCount() + START_INDEX + 1);
            return getCard().hasMoreCheers() ? minimum + 1 : minimum;
        }

        @Override
        public int getItemViewType( int position )
        {
            // Returns 0 for the start spacer, 1 for the cheer button, 2 for an avatar, 3 for the
            // "more" cell and 4 for the end spacer. getView switches on these values.
            if (position == 0)
            {
                return 0;
            }
            else if (position == 1)
            {
                return 1;
            }
            else if (position >= START_INDEX && position <= getLastCheerIndex())
            {
                return 2;
            }
            else if (position == getLastCheerIndex() + 1 && getCard().hasMoreCheers())
            {
                return 3;
            }
            else
            {
                return 4;
            }
        }

        @Override
        public CheerData getItem( int position )
        {
            // Only avatar positions map to a loaded cheer. Every other position gets a new empty
            // CheerData, so getView never receives null.
            if (position >= START_INDEX && position <= getLastCheerIndex())
            {
                return getCard().getLoadedCheers().getItem(position - START_INDEX);
            }

            return new CheerData();
        }

        @Override
        public long getItemId( int position )
        {
            return 0;
        }

        @Override
        public View getView( int i, View view, ViewGroup viewGroup )
        {
            LayoutInflater inflater = AppUtil.getInflater();
            CheerBarHolder holder;

            // Every cell type inflates the same cheer_list_item layout and only toggles its parts.
            // Because of that, any recycled row carrying a holder tag can be reused for any
            // position.
            if (view == null || view.getTag() == null)
            {
                holder = new CheerBarHolder();
                view = inflater.inflate(R.layout.cheer_list_item, viewGroup, false);
                holder.startEmptySpace = view.findViewById(R.id.start_empty_space);
                holder.endEmptySpace = view.findViewById(R.id.end_empty_space);
                holder.cheerButtonLayout = view.findViewById(R.id.cheer_button_layout);
                holder.cheerIcon = view.findViewById(R.id.cheer_icon);
                holder.avatarImageView = view.findViewById(R.id.avatar_image_view);
                holder.moreLayout = view.findViewById(R.id.more_layout);
                holder.moreTextView = view.findViewById(R.id.more_text_view);
                view.setTag(holder);
            }
            else
            {
                holder = (CheerBarHolder) view.getTag();
            }

            CheerData item = getItem(i);
            holder.cheer = item;

            // Rows are recycled across types, so any earlier click handler is cleared first. Only
            // the button, avatar and "more" cells set a new one.
            view.setOnClickListener(null);

            switch (getItemViewType(i))
            {
                case 0: //Start Empty Space
                    ViewHelper.removeViews(holder.cheerButtonLayout, holder.avatarImageView, holder.endEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.startEmptySpace);
                    break;
                case 1: //Cheer Button
                    ViewHelper.removeViews(holder.startEmptySpace, holder.avatarImageView, holder.endEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.cheerButtonLayout);
                    PostCard card = getCard();
                    ImageView cheerIcon = holder.cheerIcon;
                    if (card.hasCurrentUserCheered())
                        cheerIcon.setImageResource(R.drawable.cheer_fill_24);
                    else
                        cheerIcon.setImageResource(R.drawable.cheer_24);
                    ColorPainter.paintColor(cheerIcon, card.getFillableItemsColor(card.hasCurrentUserCheered()));
                    // The list's button cell goes through onCheerClicked, the same membership
                    // check and toggle as the collapsed button.
                    view.setOnClickListener(v -> onCheerClicked());
                    break;
                case 2: //Cheer Avatar
                    ViewHelper.removeViews(holder.startEmptySpace, holder.cheerButtonLayout, holder.endEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.avatarImageView);
                    // The tap opens the cheerer's profile directly, without the analytics event
                    // that openCreatorProfile sends.
                    holder.avatarImageView.load(item.getAvatarUrl());
                    view.setOnClickListener(v ->
                        FragmentNavigator.showFragment(ProfileFragment.createForUser(item.user.id)));
                    break;
                case 3: //More Cheers
                    ViewHelper.removeViews(holder.startEmptySpace, holder.avatarImageView, holder.endEmptySpace, holder.cheerButtonLayout);
                    ViewHelper.showViews(holder.moreLayout);
                    // Shows how many cheers remain unloaded. A tap fetches the next page and
                    // redraws the list on success, while an error leaves the list as it is.
                    holder.moreTextView.setText(resolveString(R.string.symbol_positive_with_space_template, getCard().getRemainingCheersToLoad()));
                    view.setOnClickListener(v -> getCard().getLoadedCheers().fetchNext(LegacyCheerBarComponent.this,
                        result -> notifyDataSetChanged(), error -> {}));
                    break;
                case 4: //End Empty Space
                    ViewHelper.removeViews(holder.cheerButtonLayout, holder.avatarImageView, holder.startEmptySpace, holder.moreLayout);
                    ViewHelper.showViews(holder.endEmptySpace);
                    break;
            }

            return view;
        }
    }
}
