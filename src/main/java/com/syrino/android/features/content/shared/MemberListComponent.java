/*
 * Renders one member row whose detail section appears only while the model is expanded.
 * onInitializeLayout paints fixed colors, builds a nested AttributionComponent from the model's
 * attribution data inside the attribution layout, and subscribes to private-chat toggle events.
 * onPopulateView then renders that child and rebinds the row's click listeners. When the row is
 * expanded it also fills the bio, the follow and chat buttons, the progress and the location from
 * the model's MemberData. expandDetails marks the model expanded, animating and notifying only on
 * the first change; the detail contents are filled by the next onPopulateView.
 */
package com.syrino.android.features.content.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.SingleClickListener;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.chat.api.TogglePrivateChatHandler;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.ProgressCircleView;

import app.carousel.listeners.ClickListener;

import app.dispatch5.SwitchConsumer;

import app.listeners5.ActionClickListener;
import app.listeners5.ComponentClickListener;
import app.listeners5.MoreMenuClickListener;
import app.listeners5.MultiClickListener;
import app.listeners5.PrivateChatEventListener;

import app.actions2.Networks;

import org.apache.commons.lang3.StringUtils;

public class MemberListComponent extends BaseComponent<MemberListComponent, MemberListModel>
{
    public MemberListModel memberListModel;
    /**
     * Created in onInitializeLayout and rendered in onPopulateView, so initialization must come
     * before population.
     */
    public AttributionComponent attributionComponent;
    /**
     * In this file it is read and written only through getFollowInProgress and
     * setFollowInProgress.
     */
    public boolean expandPending;

    /**
     * Called from expandDetails before the expand animation starts, and only when the row was not
     * already expanded.
     */
    public MNConsumer<MemberListComponent> expandedListener;

    @BindView(R.id.buttons_layout)
    public LinearLayout mButtonsLayout;

    @BindView(R.id.chat_button)
    public CustomButton mChatButton;

    @BindView(R.id.follow_button)
    public CustomButton mFollowButton;

    /** Set while a follow or unfollow request for this row runs, so repeated taps are ignored; the request's callbacks clear it (expandPending). */
    public boolean getFollowInProgress() { return expandPending; }
    public void setFollowInProgress(boolean inProgress) { expandPending = inProgress; }

    @BindView(R.id.more_menu_button)
    public ImageView mMoreMenuButton;

    @BindView(R.id.content_layout)
    public LinearLayout mContentLayout;

    @BindView(R.id.detail_layout)
    public LinearLayout mDetailLayout;

    @BindView(R.id.bio_textview)
    public CustomTextView mBioTextView;

    @BindView(R.id.member_attribution)
    public LinearLayout mMemberAttributionLayout;

    @BindView(R.id.course_progress)
    public ProgressCircleView mCourseProgressBar;

    @BindView(R.id.progress_textview)
    public CustomTextView mProgressTextView;

    @BindView(R.id.location_textview)
    public CustomTextView mLocationTextView;

    @BindView(R.id.location_imageview)
    public ImageView mLocationImageView;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.more_button)
    public CustomTextView mMoreButton;

    public MemberListComponent(MemberListModel model)
    {
        super(model);

        memberListModel = model;
    }

    public final void bindChatButton()
    {
        MemberData member = memberListModel.getMember();

        // The chat button is hidden when the current user has private chat disabled for this
        // member. Otherwise it is shown and bound to this member.
        if (!User.current().isPrivateChatEnabled(member))
        {
            mChatButton.setVisibility(View.GONE);
            return;
        }

        mChatButton.setVisibility(View.VISIBLE);
        mChatButton.setOnClickListener(new ClickListener(member, 2));
    }

    /**
     * The listener and animation run only on a change from collapsed to expanded. Repeated calls
     * just keep the flag true.
     */
    public final void expandDetails()
    {
        if (!memberListModel.isExpanded())
        {
            if (expandedListener != null)
            {
                expandedListener.accept(this);
            }
            AnimationHelper.expandView(mDetailLayout, null);
        }
        memberListModel.setExpanded(true);
    }

    public View getContentLayout()
    {
        return mContentLayout;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_member_list_item;
    }

    public ProgressBar getProgressBar()
    {
        return mProgressBar;
    }

    @Override
    public void onInitializeLayout(View view)
    {
        ColorPainter.paintBackground(mContentLayout, R.color.white);
        ColorPainter.paint(mLocationImageView, R.color.grey_4);
        ColorPainter.paintBackground(mMoreButton, R.color.grey_8);
        ColorPainter.paintLoadingProgressBar(mProgressBar, R.color.grey_7);

        // The attribution model gets the member-list style and a click handler on this row before
        // the child attaches its views into the attribution layout.
        attributionComponent = new AttributionComponent(memberListModel.getMemberAttributionModel().setStyle(AttributionModel.Style.MEMBER_LIST).setOnClickHandler(
                new SwitchConsumer(this, 3))
        );
        attributionComponent.attachRootView(mMemberAttributionLayout, getInflater());

        new TogglePrivateChatHandler()
                .subscribeToEvent(this, new PrivateChatEventListener(this));
    }

    @Override
    public void onPopulateView()
    {
        MemberData member = memberListModel.getMember();

        // The child is rendered again on every populate, so it reflects the model's current
        // attribution data.
        attributionComponent.renderAndPopulate();

        // The root click listener is replaced on every populate.
        getRootView().setOnClickListener(new SingleClickListener(new MultiClickListener(this, 0)));

        if (memberListModel.isExpanded())
        {
            // Update the bio text
            ViewHelper.showViews(mDetailLayout);
            // A blank bio hides the bio view, though its text is still set.
            ViewHelper.toggleViews(StringUtils.isNotBlank(member.miniBio), mBioTextView);
            mBioTextView.setText(member.miniBio);

            //Hide/Show buttons and options
            if (User.current().isSelf(memberListModel.getMember()))
            {
                ViewHelper.removeViews(mButtonsLayout, mMoreMenuButton);
            }
            else
            {
                ViewHelper.showViews(mButtonsLayout, mMoreMenuButton);
                MNColor buttonColor = getThemeContext().getButtonColor();
                // A followed member gets a filled rounded background in the theme button color
                // with the "following" text. Otherwise the button gets a 1dp grey_3 outline with
                // grey_3 "follow" text.
                if (User.current().hasFollowedMember(memberListModel.getMember()))
                {
                    mFollowButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill);
                    ColorPainter.paintBackground(mFollowButton, buttonColor);
                    mFollowButton.setTextRes(R.string.following);
                    mFollowButton.setTextColor(getThemeContext().getTextOnButtonColor());
                }
                else
                {
                    mFollowButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp);
                    mFollowButton.setTextRes(R.string.follow);
                    ColorPainter.paintBackgroundStroke(mFollowButton, R.dimen.pixel_1dp, MNColor.grey_3);
                    mFollowButton.setTextColor(MNColor.grey_3);
                }

                ColorPainter.paintBackgroundStroke(mChatButton, R.dimen.pixel_1dp, MNColor.grey_3);
                mChatButton.setTextColor(MNColor.grey_3);

                // The follow, chat and more-menu listeners are rebound with the current member on
                // each populate, so a component fed a new member acts on that member.
                mFollowButton.setOnClickListener(new ActionClickListener(this, member, 0));
                bindChatButton();

                mMoreMenuButton.setOnClickListener(new MoreMenuClickListener(this, member));
            }

            // Progress / Location
            ViewHelper.toggleViews(
                    member.courseProgress != -1,
                    mCourseProgressBar,
                    mProgressTextView
            );
            
            // The template is formatted even for -1, because those views are hidden then. The
            // separator is added only when progress and location are both visible. For example,
            // progress 40, a non-blank location and the LOCATION flag on give the template text
            // followed by "  •  ", with the location text beside it.
            StringBuilder progressBuilder = new StringBuilder(resolveString(R.string.member_progress_template, member.courseProgress));
            if (member.courseProgress != -1 && StringUtils.isNotBlank(member.location) && Networks.current().isFeatureFlagEnabled(FeatureFlag.LOCATION))
            {
                progressBuilder.append("  •  ");
            }
            
            mCourseProgressBar.setProgressColor(getThemeContext().getLinkColor());
            mCourseProgressBar.setBackgroundColorRes(R.color.grey_8);
            mCourseProgressBar.setProgress(member.courseProgress);
            mProgressTextView.setText(progressBuilder);

            // Uses the same location test as the separator condition, so the separator shows only
            // when the location is also shown.
            ViewHelper.toggleViews(
                    StringUtils.isNotBlank(member.location) && Networks.current().isFeatureFlagEnabled(FeatureFlag.LOCATION),
                    mLocationImageView,
                    mLocationTextView
            );
            mLocationTextView.setText(member.location);
        }
        else
        {
            // A collapsed row removes the detail layout without filling it.
            ViewHelper.removeViews(mDetailLayout);
        }

        // Bound on every populate, whether or not the row is expanded.
        mMoreButton.setOnClickListener(new ComponentClickListener(member, 1));
    }

    @Override
    public void onRenderLayout()
    {
    }

    public MemberListComponent setOnExpandedListener(MNConsumer<MemberListComponent> expandedListener)
    {
        this.expandedListener = expandedListener;
        return this;
    }
}
