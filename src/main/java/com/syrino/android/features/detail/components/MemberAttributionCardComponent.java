/*
 * Shows a member attribution card with avatar, name, segment, optional bio and follow and chat
 * buttons, reading every value from MemberAttributionCardModel. onPopulateView fills the text and
 * the follow label. onRenderLayout colors the buttons with either the space theme from
 * getThemeContext or the current network's theme, depending on style. refreshFollowState re-reads
 * whether the current user follows the member, re-renders and clears refreshPending.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;

import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class MemberAttributionCardComponent extends BaseComponent<MemberAttributionCardComponent, MemberAttributionCardModel>
{
    @BindView(R.id.avatar_image) public AsyncCircularImageView mAvatarImage;
    @BindView(R.id.avatar_placeholder) public AsyncCircularImageView mAvatarPlaceholder;
    @BindView(R.id.bio_text) public CustomTextView mBioTextView;
    @BindView(R.id.chat_button) public CustomButton mChatButton;
    @BindView(R.id.follow_button) public CustomButton mFollowButton;
    @BindView(R.id.name_text) public CustomTextView mNameTextView;
    @BindView(R.id.segment_text) public CustomTextView mSegmentTextView;
    @BindView(R.id.action_layout) public LinearLayout mActionLayout;

    /**
     * Keeps a typed reference to the same model passed to the base class, and every populate and
     * render step reads from it.
     */
    public MemberAttributionCardModel model;
    /**
     * Cleared at the end of refreshFollowState, once the follow state has been re-read and drawn.
     */
    public boolean refreshPending;
    public @Style int style;

    /**
     * SOURCE retention means Style only guides tooling while writing code, so at runtime any int
     * can reach style. An unknown value makes onRenderLayout apply no theme.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int COLOR_COMMUNITY = 1;
        int COLOR_SPACE = 2;
    }

    /**
     * LIFECYCLE
     */

    public MemberAttributionCardComponent( MemberAttributionCardModel model )
    {
        super(model);
        this.model = model;
        this.style = Style.COLOR_COMMUNITY;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_member_attribution_card;
    }

    @Override
    public void onInitializeLayout( @NotNull View root )
    {
        // The chat button opens a private chat with the model's member object when tapped.
        ViewHelper.setOnClickToViews(new app.runnables.MemberFollowClickListener(this, 2), mFollowButton);
        ViewHelper.setOnClickToViews(view -> User.current().openPrivateChat(model.getMemberObject()), mChatButton);
    }

    @Override
    public void onPopulateView()
    {
        // With a blank or missing URL nothing is loaded, and the image view keeps whatever it
        // already showed.
        if (model.hasAvatarUrl())
        {
            mAvatarImage.load(model.getAvatarUrl());
        }

        mNameTextView.setText(model.getName());
        mSegmentTextView.setText(model.getSegment());
        // The bio view is hidden when the bio is blank, but its text is still set from the model
        // either way.
        ViewHelper.toggleViews(model.hasBio(), mBioTextView);
        mBioTextView.setText(model.getBio());
        ViewHelper.toggleViews(model.hasActions(), mActionLayout);

        // Sets only the follow label here, while applyTheme at render time sets the label together
        // with its colors.
        if (model.hasActions())
        {
            if (model.isFollowing())
            {
                mFollowButton.setTextRes(R.string.following);
            }
            else
            {
                mFollowButton.setTextRes(R.string.follow);
            }
        }
    }

    @Override
    public void onRenderLayout()
    {
        // Style picks which ThemeData colors the buttons. COLOR_SPACE uses the component's theme
        // context and COLOR_COMMUNITY uses the current network's theme.
        switch (style)
        {
            case Style.COLOR_SPACE:
                applyTheme(getThemeContext());
                break;
            case Style.COLOR_COMMUNITY:
                applyTheme(Networks.current().getTheme());
                break;
        }
    }

    /**
     * FOLLOW
     */

    public final void refreshFollowState()
    {
        // Follow state comes from the current user's records, not from the model.
        // renderAndPopulate then re-applies the theme so the button switches between its filled
        // and outlined looks.
        model.setFollowing(User.current().hasFollowedMember(model.getMemberObject()));
        renderAndPopulate();
        refreshPending = false;
    }

    /**
     * Helper Methods
     */

    public MemberAttributionCardComponent setStyle( @Style int style )
    {
        this.style = style;
        return this;
    }

    public final void applyTheme( ThemeData theme )
    {
        // A followed member gets a filled button in the theme's button color. Otherwise the button
        // is white with a 1dp outline in that color and text colored for a white background.
        if (model.isFollowing())
        {
            mFollowButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill);
            ColorPainter.paintBackground(mFollowButton, theme.getButtonColor());
            mFollowButton.setTextRes(R.string.following);
            mFollowButton.setTextColor(theme.getTextOnButtonColor());
        }
        else
        {
            mFollowButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp);
            ColorPainter.paintBackground(mFollowButton, R.color.white);
            ColorPainter.paintBackgroundStroke(mFollowButton, R.dimen.pixel_1dp, theme.getButtonColor());
            mFollowButton.setTextRes(R.string.follow);
            mFollowButton.setTextColor(theme.getButtonTextOnWhiteBackground());
        }

        // The chat button appears only when the current user may privately chat with this member,
        // and is otherwise removed from the layout.
        if (User.current().isPrivateChatEnabled(model.getMemberObject()))
        {
            ViewHelper.showViews(mChatButton);
            ColorPainter.paintBackground(mChatButton, R.color.white);
            ColorPainter.paintBackgroundStroke(mChatButton, R.dimen.pixel_1dp, theme.getButtonColor());
            mChatButton.setTextColor(theme.getButtonTextOnWhiteBackground());
        }
        else
        {
            ViewHelper.removeViews(mChatButton);
        }
    }
}
