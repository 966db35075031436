/*
 * Shows the signed-in user's ambassador screen. It has a coloured header with a medal and either
 * level progress or a program introduction, an optional host-message panel, counts of referred
 * members and of members needed for the next level, and the referral link with copy and share
 * buttons. onCreateView binds the views, captures the current network and user, starts a refresh
 * of the user and draws at once through refreshViews; the refresh and the got-it tap call
 * refreshViews again. Each redraw re-reads the level data and starts a referral-link request whose
 * result replaces referralLink, the value that invite and copyToClipboard use.
 */
package com.syrino.android.features.invite.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.actions2.Networks;
import app.dispatch5.ResultHandler;
import app.handlers.DialogConsumer;
import app.navigation.DisabledSpaces;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.invite.data.AmbassadorLevel;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

import org.apache.commons.lang3.StringUtils;

public class AmbassadorFragment extends MBFragment implements DisableSpaceContext {

    //region Views
    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
    /**
     * Queried by canScrollUp and canScrollDown.
     */
    @BindView(R.id.scroll_view) public ScrollView mScrollView;
    @BindView(R.id.header_layout) public LinearLayout mHeaderLayout;
    @BindView(R.id.header_medal) public AsyncImageView mMedalImage;
    @BindView(R.id.header_progress) public ProgressBar mHeaderProgress;
    @BindView(R.id.header_title) public CustomTextView mHeaderTitle;
    @BindView(R.id.header_subtitle) public CustomTextView mHeaderSubtitle;
    @BindView(R.id.rewards_layout) public LinearLayout mRewardsLayout;
    @BindView(R.id.rewards_icon) public ImageView mRewardsIcon;
    @BindView(R.id.rewards_title) public CustomTextView mRewardsTitle;
    @BindView(R.id.rewards_collapsed_layout) public LinearLayout mRewardsCollapsedLayout;
    @BindView(R.id.rewards_subtitle) public CustomTextView mRewardsSubtitle;
    @BindView(R.id.member_info_layout) public ConstraintLayout mMemberInfoLayout;
    @BindView(R.id.referred_members_count_text_view) public CustomTextView mReferredMembersCountTextView;
    @BindView(R.id.referred_members_text_view) public CustomTextView mReferredMembersTextView;
    @BindView(R.id.members_to_next_level_count_text_view) public CustomTextView mMembersToNextLevelCountTextView;
    @BindView(R.id.members_to_next_level_text_view) public CustomTextView mMembersToNextLevelTextView;
    @BindView(R.id.ambassador_code_layout) public LinearLayout mAmbassadorCodeLayout;
    @BindView(R.id.ambassador_code_title) public CustomTextView mAmbassadorCodeTitle;
    @BindView(R.id.ambassador_code_subtitle) public CustomTextView mAmbassadorCodeSubtitle;
    @BindView(R.id.ambassador_code_link_layout) public LinearLayout mAmbassadorCodeLinkLayout;
    @BindView(R.id.ambassador_code_link) public CustomTextView mAmbassadorCodeLink;
    @BindView(R.id.ambassador_code_link_copy_button) public CustomTextView mAmbassadorCodeLinkCopyButton;
    @BindView(R.id.share_title) public CustomTextView mShareTitle;
    @BindView(R.id.share_button) public CustomTextView mShareButton;
    //endregion

    //region Properties
    public final TitleModel       titleModel     = new TitleModel();
    /**
     * Renders titleModel into mTopBarLayout; refreshViews reconfigures the model and reattaches
     * this component on every redraw.
     */
    public       TitleComponent titleComponent = new TitleComponent(titleModel);
    //endregion

    //region Fields
    public Network         network;
    /**
     * Every redraw reads from this field; it starts as User.current() and is replaced by the user
     * returned after the got-it tap.
     */
    public User            user;
    public AmbassadorLevel currentLevel;
    /**
     * Null when there is no next level; refreshViews then hides the progress bar and shows
     * top-level text instead of an unlock count.
     */
    public AmbassadorLevel nextLevel;
    /**
     * Paints the header, the title style, the two counts and the copy and share buttons.
     */
    public MNColor         ambassadorColor;
    /**
     * Each redraw resets this to the user's stored link, and a successful fetch then overwrites
     * it.
     */
    public String          referralLink;
    /**
     * Flipped on each tap of the collapsed rewards row; refreshViews never resets it.
     */
    public boolean         rewardsExpanded = false;
    public static final int DEFAULT_VALUE        = 0;
    //endregion

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle)
    {
        View root = layoutInflater.inflate(R.layout.ambassador_fragment, viewGroup, false);

        // Binding must come before refreshViews, which writes to the bound views.
        unbinder = ButterKnife.bind(this, root);

        network = Networks.current();
        user = User.current();
        // Level, next level and colour are read here and read again in refreshViews, so a later
        // refresh of the user updates them.
        currentLevel = user.getCurrentAmbassadorLevel();
        nextLevel = user.getNextAmbassadorLevel();
        ambassadorColor = user.getAmbassadorColor();

        User.current().refresh(this, () -> refreshViews(), DialogConsumer.ERROR_LOG);
        // Draws from the data already held instead of waiting for the refresh to answer.
        refreshViews();

        return root;
    }

    /**
     * Runs on creation, after the user refresh, and after either outcome of the got-it update, so
     * it can run many times; each run sets listeners again and sends a new referral-link request.
     */
    public final void refreshViews()
    {
        currentLevel = user.getCurrentAmbassadorLevel();
        nextLevel = user.getNextAmbassadorLevel();
        ambassadorColor = user.getAmbassadorColor();

        // Non-ambassadors get an empty title, a user who just reached a level gets the welcome
        // template with that level's name, and any other ambassador gets the rank string.
        String title = !user.isAmbassador() ? "" : user.hasReachedNewAmbassadorLevel() ?
                resolveString(R.string.ambassador_welcome_template, currentLevel.getName()) :
                resolveString(R.string.ambassador_rank);

        titleModel.configureFor(this)
                  .setTitle(title)
                  .setCustomStyle(ambassadorColor, false)
                  .markDirty();
        titleComponent.attachToFragment(this, mTopBarLayout);

        // Shown here for ambassadors, but the host-message check below removes it again when there
        // is no message.
        ViewHelper.toggleViews(user.isAmbassador(), mRewardsLayout);

        ViewKt.setBackgroundColor(mHeaderLayout, ambassadorColor);

        if (user.isAmbassador()) {
            mMedalImage.load(currentLevel.getMedalImageUrl(), R.color.transparent);
            // Hidden both while the congratulations are shown and at the top level, where
            // nextLevel is null.
            ViewHelper.toggleViews(!user.hasReachedNewAmbassadorLevel() && nextLevel != null, mHeaderProgress);
            ViewHelper.toggleViews(user.hasReachedNewAmbassadorLevel(), mHeaderSubtitle);
            // Congratulations mode: the title holds the congrats message and the subtitle becomes
            // a got-it button.
            if (user.hasReachedNewAmbassadorLevel()) {
                mHeaderTitle.setTextAppearance(R.style.TextStyle2_WhiteAlpha80_Regular_Center);
                mHeaderTitle.setAllCaps(false);
                mHeaderTitle.setText(user.getAmbassadorCongratsMessage());
                mHeaderSubtitle.setTextAppearance(R.style.TextStyle3_White_Bold_Center_AllCaps);
                mHeaderSubtitle.setTextRes(R.string.got_it);
                // Each redraw in this mode sets a new listener, replacing the previous one.
                mHeaderSubtitle.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Both callbacks redraw; on success the field is replaced first.
                        User.updateCurrent(
                                AmbassadorFragment.this,
                                user -> {
                                    AmbassadorFragment.this.user = user;
                                    refreshViews();
                                },
                                e -> refreshViews()
                        );
                    }
                });
            } else {
                mHeaderTitle.setTextAppearance(R.style.TextStyle2_White_Bold_Center_AllCaps);
                // Normal ambassador mode shows the level name in upper case with progress toward
                // the next level.
                mHeaderTitle.setText(currentLevel.getName().toUpperCase());
                mHeaderProgress.setProgress(user.getNextAmbassadorLevelProgress());
            }
        } else {
            // Non-ambassadors see the network's program title and description instead of level
            // data.
            ViewHelper.removeViews(mHeaderProgress);
            ViewHelper.showViews(mHeaderSubtitle);
            mMedalImage.load(network.getAmbassadorImageUrl(), R.color.transparent);
            mHeaderTitle.setTextAppearance(R.style.TextStyle2_White_Bold_Center);
            mHeaderTitle.setAllCaps(false);
            mHeaderTitle.setText(network.getAmbassadorProgramTitle());
            mHeaderSubtitle.setTextAppearance(R.style.TextStyle3_White_Alpha60_Medium_Center);
            mHeaderSubtitle.setText(network.getAmbassadorProgramDescription());
        }

        // Show host message if one is available
        if (StringUtils.isNotBlank(user.getAmbassadorHostMessage()) &&
                user.isAmbassador()) {
            ViewHelper.showViews(mRewardsLayout);
            mRewardsSubtitle.setText(user.getAmbassadorHostMessage());
            // Each tap shows or hides the message text according to the flipped flag.
            mRewardsCollapsedLayout.setOnClickListener(view -> {
                rewardsExpanded = !rewardsExpanded;
                ViewHelper.toggleViews(rewardsExpanded, mRewardsSubtitle);
            });
        } else {
            // An ambassador with a blank host message also loses the panel, overriding the toggle
            // above.
            ViewHelper.removeViews(mRewardsLayout);
        }

        mReferredMembersCountTextView.setTextColor(ambassadorColor);
        // The count is shortened for display, and the plural label below picks its form from the
        // same unshortened count.
        mReferredMembersCountTextView.setText(StringUtil.minifyNumber(user.getReferralCount()));
        mReferredMembersCountTextView.setOnClickListener(new app.runnables.MemberFollowClickListener(this, 3));
        mReferredMembersTextView.setText(StringUtil
                .getPluralString(getViewContext(), R.plurals.member_joined_title,
                        user.getReferralCount()));

        // With a next level, shows how many members unlock it and its name; at the top level,
        // shows the party-popper emoji and the top-level text.
        if (nextLevel != null) {
            mMembersToNextLevelCountTextView.setTextAppearance(R.style.AmbassadorMemberCount);
            mMembersToNextLevelCountTextView.setTextColor(ambassadorColor);
            mMembersToNextLevelCountTextView
                    .setText(StringUtil
                            .minifyNumber(user.getNextAmbassadorLevelUnlockCount()));
            mMembersToNextLevelTextView.setText(resolveString(R.string.ambassador_next_level_template, nextLevel.getName()));

        } else {
            mMembersToNextLevelCountTextView
                    .setTextAppearance(R.style.AmbassadorTopLevelEmojiStyle);
            mMembersToNextLevelCountTextView.setTextTemplateRes(R.string.emoji_party_popper);
            mMembersToNextLevelTextView.setTextRes(R.string.ambassador_top_level);

        }
        
        // Load referral link
        referralLink = user.getReferralLink();

        // When the request succeeds, the fetched link is stored and shown.
        NetworkPresenter
                .getReferralLink(this,
                        Networks.current().getId(),
                        v -> {
                            referralLink = v.referralLink;
                            mAmbassadorCodeLink.setText(referralLink);
                        },
                        ResultHandler.logAmbassadorError);
        // The code title is built from the user's first name.
        mAmbassadorCodeTitle.setText(resolveString(R.string.ambassador_code_title_template, user.getFirstName()));

        ColorPainter.paintBackground(mAmbassadorCodeLinkLayout, R.color.white);
        mAmbassadorCodeSubtitle.setTextTemplateRes(R.string.ambassador_share_prompt_template);
        // Reads the field, which holds the fetched link if the callback has already run and the
        // user's stored link otherwise.
        mAmbassadorCodeLink.setText(referralLink);
        ColorPainter.paintBackground(mAmbassadorCodeLinkCopyButton, ambassadorColor);

        ColorPainter.paintBackground(mShareButton, ambassadorColor);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    /**
     * Shares whatever referralLink holds at tap time, which can still be the user's stored link if
     * the fetch has not answered.
     */
    @OnClick(R.id.share_button)
    public void invite()
    {
        ExternalServiceHelper.share(this, referralLink);
    }

    /**
     * Copies the same referralLink value used by invite.
     */
    @OnClick(R.id.ambassador_code_link_copy_button)
    public void copyToClipboard()
    {
        AppUtil.setClipboardText(referralLink);
    }

    /**
     * The screen's primary space context is a disabled space built for this fragment.
     */
    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    @Override
    public boolean canScrollUp()
    {
        // A direction of -1 asks whether the content can still scroll toward its top; 1 asks about
        // the bottom.
        return mScrollView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown()
    {
        return mScrollView.canScrollVertically(1);
    }
}
