/*
 * Accordion card for course progress. It fills an image, play icon, context, title, subtitle,
 * action button and percentage from its model, and it hosts child components in a container that
 * opens and closes. The views are bound from component_course_progress_card. Work is split between
 * two methods: onRenderLayout picks which sections are visible and how the button is painted from
 * style and buttonStyle, while onPopulateView copies model values into the views and brings the
 * accordion in line with the model's expanded flag. The EMPTY style hides every section and shows
 * one centered text holding the model's title. Both style setters store the value and re-render at
 * once.
 */
package com.syrino.android.features.feed.components;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.AccordionHostComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import callbacks.ComponentAction;
import app.dispatch6.ViewUpdateAction;
import app.listeners6.ComponentClickListener;

public class CourseProgressCardComponent extends AccordionHostComponent<CourseProgressCardComponent, CourseProgressCardModel>
{
    /**
     * This is the same object passed to the superclass, kept with its concrete type so the
     * expanded flag and texts can be read and written directly.
     */
    public final CourseProgressCardModel model;

    /**
     * Read by both onRenderLayout and onPopulateView; EMPTY switches both of them to the
     * single-text layout.
     */
    public int style = Style.DEFAULT;
    /**
     * Applied only when style is DEFAULT, since the EMPTY branch never paints the button.
     */
    public int buttonStyle = ButtonStyle.FILLED;

    @BindView(R.id.children_container) public LinearLayout mChildrenContainer;
    @BindView(R.id.children_divider) public View mChildrenDivider;

    @BindView(R.id.top_layout) public LinearLayout mTopLayout;
    @BindView(R.id.content_image_layout) public FrameLayout mContentImageLayout;
    @BindView(R.id.content_image) public AsyncRoundedImageView mContentImage;
    @BindView(R.id.play_icon) public ImageView mPlayIcon;
    @BindView(R.id.context_text) public CustomTextView mContextText;
    @BindView(R.id.title_text) public CustomTextView mTitleText;
    @BindView(R.id.subtitle_text) public CustomTextView mSubtitleText;
    @BindView(R.id.action_button) public CustomButton mActionButton;
    @BindView(R.id.spinner) public SpinnerView mSpinner;
    @BindView(R.id.percentage_text) public CustomTextView mPercentageText;

    @BindView(R.id.divider) public View mDivider;

    @BindView(R.id.bottom_layout) public RelativeLayout mBottomLayout;
    @BindView(R.id.expander_layout) public LinearLayout mExpanderLayout;
    @BindView(R.id.expander_text) public CustomTextView mExpanderText;
    @BindView(R.id.expander_icon) public ImageView mExpanderIcon;
    @BindView(R.id.empty_text) public CustomTextView mEmptyText;

    public CourseProgressCardComponent(CourseProgressCardModel model)
    {
        super(model);

        this.model = model;
    }

    // Updates the divider, expander text and icon, and the model's expanded state
    public final void updateExpanderState(boolean expanded)
    {
        if (expanded)
        {
            ViewHelper.showViews(mChildrenDivider);
            mExpanderText.setTextRes(R.string.hide);
            mExpanderIcon.setImageResource(R.drawable.arrow_tip_up);

            // Writing the flag back keeps onPopulateView, which opens or closes the accordion from
            // it, consistent with what the expander shows.
            this.model.markExpanded();
        }
        else
        {
            ViewHelper.removeViews(mChildrenDivider);
            mExpanderText.setTextRes(R.string.show_all);
            mExpanderIcon.setImageResource(R.drawable.arrow_tip_down);

            this.model.markCollapsed();
        }
    }

    @Override public int getLayoutResource() { return R.layout.component_course_progress_card; }

    @Override
    public void onInitializeLayout(View rootView)
    {
        // The root's own click listener is dropped so that the top layout acts as the card's click
        // target, while the bottom layout gets a separate ComponentClickListener below.
        detachRootViewClickListener();
        attachViewClickListener(mTopLayout);

        attachChildContainer(mChildrenContainer);

        ViewHelper.setOnClickToViews(new ComponentClickListener(this, 0), mBottomLayout);

        // Starts in the collapsed look; updateExpanderState changes it later.
        mExpanderText.setTextRes(R.string.show_all);
        mExpanderIcon.setImageResource(R.drawable.arrow_tip_down);
    }

    @Override
    public void onPopulateView()
    {
        // The empty style sets only the empty text and returns early, so no other view and no
        // accordion state is touched.
        if (style == Style.EMPTY)
        {
            mEmptyText.setText(this.model.getTitleText());
            return;
        }

        // Image
        if (this.model.hasImageUrl()) { mContentImage.load(this.model.getImageUrl()); }

        //Play icon
        ViewHelper.toggleViews(this.model.hasPlayIcon(), mPlayIcon);

        //Context Text
        ViewHelper.toggleViews(this.model.hasContextText(), mContextText);
        // Each view is shown only when its model value is present, and its text is set only then,
        // so a hidden view keeps whatever text it had before.
        if (this.model.hasContextText()) { mContextText.setText(this.model.getContextText()); }

        //Title Text
        ViewHelper.toggleViews(this.model.hasTitleText(), mTitleText);
        // The title is rendered as HTML here but as plain text in the empty style.
        if (this.model.hasTitleText()) { mTitleText.setTextAsHtml(this.model.getTitleText()); }

        //Subtitle Text
        ViewHelper.toggleViews(this.model.hasSubtitleText(), mSubtitleText);
        if (this.model.hasSubtitleText()) { mSubtitleText.setText(this.model.getSubtitleText()); }

        //Action Button Text
        ViewHelper.toggleViews(this.model.hasButtonText(), mActionButton);
        if (this.model.hasButtonText()) { mActionButton.setText(this.model.getButtonText()); }

        //Percentage Text
        ViewHelper.toggleViews(this.model.hasProgress(), mPercentageText);
        if (this.model.hasProgress())
        {
            // Example: progress 45 fills the percent template with 45 and uses the Color7 bold
            // style, while progress 0 uses the Grey4 bold style.
            mPercentageText.setText(resolveString(R.string.symbol_percent_template, this.model.getProgress()));

            int stylRes = this.model.getProgress() > 0
                    ? R.style.TextStyle4_Color7_Bold
                    : R.style.TextStyle4_Grey4_Bold;

            mPercentageText.setTextAppearance(stylRes);
        }

        // Accordion
        if (this.model.isExpanded())
        {
            // The open check avoids re-running the open animation when the accordion is already
            // open, since populate can run many times.
            if (!isAccordionOpen()) { openAccordion(true); }
        }
        else if (isAccordionOpen())
        {
            closeAccordion(true);
        }
    }

    @Override
    public void onRenderLayout()
    {
        // A style other than EMPTY or DEFAULT matches neither case and leaves visibility as it
        // was.
        switch (style)
        {
            case Style.EMPTY:
                // Each branch hides the other style's views as well as showing its own, so a card
                // can switch styles back and forth.
                ViewHelper.removeViews(mTopLayout, mDivider, mChildrenContainer, mChildrenDivider, mBottomLayout);
                ViewHelper.showViews(mEmptyText);
                ((LinearLayout) getRootView()).setGravity(Gravity.CENTER);
                break;

            case Style.DEFAULT:
                ViewHelper.removeViews(mEmptyText);
                // The children container and its divider are not re-shown here; their visibility
                // is left to the accordion and updateExpanderState.
                ViewHelper.showViews(mTopLayout, mDivider, mBottomLayout);
                ((LinearLayout) getRootView()).setGravity(Gravity.NO_GRAVITY);

                // action button style by theme
                switch (buttonStyle)
                {
                    case ButtonStyle.FILLED:
                        // FILLED replaces the background drawable with a rounded fill and tints it
                        // with the theme button colour.
                        mActionButton.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill);
                        ColorPainter.paintBackground(mActionButton, getThemeContext().getButtonColor());
                        mActionButton.setTextColor(getThemeContext().getTextOnButtonColor());
                        break;
                    case ButtonStyle.OUTLINE:
                        // OUTLINE paints a white fill with a 1dp stroke in the theme button colour
                        // and does not replace the background resource first.
                        ColorPainter.paintBackground(mActionButton, R.color.white);
                        ColorPainter.paintBackgroundStroke(mActionButton, R.dimen.pixel_1dp, getThemeContext().getButtonColor());
                        mActionButton.setTextColor(getThemeContext().getButtonTextOnWhiteBackground());
                        break;
                }
                break;
        }
    }

    @Override
    public void onShowSpinner(Boolean show)
    {
        super.onShowSpinner(show);
        // The spinner and the percentage swap places, so exactly one of them is visible.
        ViewHelper.toggleViews(!show, mPercentageText);
        ViewHelper.toggleViews(show, mSpinner);
    }

    public CourseProgressCardComponent setButtonStyle(@ButtonStyle int buttonStyle)
    {
        this.buttonStyle = buttonStyle;
        // Each setter re-renders right away, so chaining setButtonStyle and setStyle renders
        // twice.
        renderAndPopulate();

        return this;
    }

    public CourseProgressCardComponent setStyle(@Style int style)
    {
        this.style = style;
        renderAndPopulate();

        return this;
    }

    public void closeAccordion(boolean animated)
    {
        // Closing finishes with a ViewUpdateAction, while opening finishes with a ComponentAction.
        closeAccordion(animated, new ViewUpdateAction(this, 6));
    }

    public void openAccordion(boolean animated)
    {
        openAccordion(animated, new ComponentAction(this, 4));
    }

    /**
     * The retention is SOURCE, so these annotation types are discarded at compile time and the
     * values are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int DEFAULT = 1;
        int EMPTY = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyle
    {
        int FILLED = 1;
        int OUTLINE = 2;
    }
}
