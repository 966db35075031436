/*
 * Card that shows the current user's ambassador status and a button leading to invitations. On
 * each populate it reads the current user: an ambassador sees their level's medal image, the
 * level's button color and "keep inviting", while anyone else sees the network's ambassador image,
 * a grey button and "start inviting". Both cases show the user's status message. While a spinner
 * is requested, the progress bar replaces the button text.
 */
package com.syrino.android.features.invite.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.invite.data.AmbassadorLevel;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import com.syrino.android.ui.populators.GeneralViewPopulator;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

import app.actions2.Networks;

public class AmbassadorCardComponent extends BaseComponent<AmbassadorCardComponent, BaseComponentModel>
{
    @BindView(R.id.ambassador_invite_image_view)
    public AsyncImageView mAmbassadorImageView;

    @BindView(R.id.ambassador_invite_text_view)
    public CustomTextView mAmbassadorTextView;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgress;

    @BindView(R.id.invite_ambassador_text_view)
    public CustomTextView mAmbassadorButtonTextView;

    @BindView(R.id.invite_ambassador_layout)
    public LinearLayout mAmbassadorInviteButton;

    /**
     * Optional callback given this card. It is set through setOnDismissListener and may be null.
     */
    public MNConsumer<AmbassadorCardComponent> dismissListener;

    public AmbassadorCardComponent()
    {
        super(new BaseComponentModel<>());
    }

    @Override
    public void onPopulateView()
    {
        // The image is made visible again on every populate before either branch loads into it.
        ViewHelper.showViews(mAmbassadorImageView);

        // The optional dismiss callback runs first, then the invite screen opens.
        mAmbassadorInviteButton.setOnClickListener(new app.events.ClickHandler(this, 1));

        if (User.current().isAmbassador())
        {
            AmbassadorLevel ambassadorLevel = User.current().getCurrentAmbassadorLevel();
            // R.color.transparent is passed with the URL in both branches, so the image view uses
            // a transparent color for that argument.
            mAmbassadorImageView.load(ambassadorLevel.getMedalImageUrl(),R.color.transparent);
            ColorPainter.paintBackground(mAmbassadorInviteButton, ambassadorLevel.getBackgroundColor());
            mAmbassadorButtonTextView.setTextRes(R.string.keep_inviting);
        }
        else
        {
            mAmbassadorImageView.load(Networks.current().getAmbassadorImageUrl(), R.color.transparent);

            ColorPainter.paintBackground(mAmbassadorInviteButton, R.color.grey_3);
            mAmbassadorButtonTextView.setTextRes(R.string.start_inviting);
        }
        mAmbassadorTextView.setText(User.current().getAmbassadorStatusMessage());
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_ambassador;
    }

    @Override
    public void onInitializeLayout(View view)
    {
        // Colors the progress bar white once, when the layout is first set up.
        GeneralViewPopulator.populateSpinner(mProgress, R.color.white);
    }

    @Override
    public void onShowSpinner(Boolean show)
    {
        super.onShowSpinner(show);

        // The two toggles are opposite, so the progress bar and the button label are never visible
        // together.
        ViewHelper.toggleViews(show, mProgress);
        ViewHelper.toggleViews(!show, mAmbassadorButtonTextView);
    }

    @Override
    public void onRenderLayout()
    {

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AmbassadorCardComponent setOnDismissListener(MNConsumer<AmbassadorCardComponent> dismissListener)
    {
        this.dismissListener = dismissListener;
        return this;
    }
}
