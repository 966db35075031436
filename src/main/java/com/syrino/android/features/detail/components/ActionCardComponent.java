/*
 * Renders an action card with an optional picture, a title, a subtitle, a tappable button and a
 * divider line, using an ActionCardModel; the views are assigned to the public fields by
 * ActionCardComponent_ViewBinding. onPopulateView copies the model's content into the views and
 * decides which picture view and which button view are visible. onRenderLayout applies the card's
 * Style and PictureStyle, picks a theme to color the button and sizes the picture. onShowSpinner
 * swaps the button content for a spinner and toggles the model's enabled flag. setStyle and
 * setPictureStyle only record values, which take effect the next time onRenderLayout runs.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class ActionCardComponent extends BaseComponent<ActionCardComponent, ActionCardModel>
{
    // Views
    @BindView(R.ViewIds.action_picture_layout) public FrameLayout mActionPictureLayout;
    @BindView(R.ViewIds.action_emoji)          public CustomTextView mActionEmoji;
    @BindView(R.ViewIds.action_image)          public AsyncImageView mActionImage;
    @BindView(R.ViewIds.action_title)          public CustomTextView mActionTitle;
    @BindView(R.ViewIds.action_subtitle)       public CustomTextView mActionSubTitle;
    @BindView(R.ViewIds.button_layout)         public RelativeLayout mButtonLayout;
    @BindView(R.ViewIds.button_text)           public CustomTextView mButtonText;
    @BindView(R.ViewIds.button_image)          public ImageView mButtonImage;
    @BindView(R.ViewIds.spinner)               public SpinnerView  mSpinner;
    @BindView(R.ViewIds.line)                  public View mLine;

    /**
     * Picture sizes used by onRenderLayout: a 60dp square by default and a 24dp square for
     * PictureStyle.SMALL, both resolved from these dimension resources.
     */
    @DimenRes
    public static final int DEFAULT_PICTURE_SIZE_RES = R.dimen.pixel_60dp;

    @DimenRes
    public static final int SMALL_PICTURE_SIZE_RES = R.dimen.pixel_24dp;

    /**
     * IntDef checks these constants only at compile time; at run time any int reaches
     * setPictureStyle, and only SMALL changes the sizing.
     */
    @IntDef({ PictureStyle.DEFAULT, PictureStyle.SMALL })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureStyle
    {
        int DEFAULT = 0;
        int SMALL = 1;
    }

    /**
     * The two LARGE values lay out the same way, and so do the two COMPACT values; the SPACE or
     * COMMUNITY half only decides which theme colors the button.
     */
    @IntDef({ Style.LARGE_COMMUNITY, Style.LARGE_SPACE, Style.COMPACT_COMMUNITY, Style.COMPACT_SPACE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int LARGE_COMMUNITY = 0;
        int LARGE_SPACE = 1;
        int COMPACT_COMMUNITY = 2;
        int COMPACT_SPACE = 3;
    }

    @PictureStyle
    public int pictureStyle = PictureStyle.DEFAULT;

    /**
     * Kept beside the model handed to the base constructor so this class can read its getters and
     * checks directly.
     */
    public ActionCardModel model;

    @Style
    public int style;

    /**
     * The card starts as LARGE_COMMUNITY with the DEFAULT picture size unless the caller chains
     * setStyle or setPictureStyle.
     */
    public ActionCardComponent(ActionCardModel model)
    {
        super(model);
        this.model = model;
        this.setStyle(Style.LARGE_COMMUNITY);
    }

    @Override
    public void onPopulateView()
    {
        // For each picture type, at most one of the emoji and image views stays visible; NONE
        // removes both, and a value outside the four cases leaves both as they were.
        switch (model.getPictureType())
        {
            case ActionCardModel.PictureType.NONE:
                ViewHelper.removeViews(this.mActionEmoji, this.mActionImage);
                break;
            case ActionCardModel.PictureType.SERVER_IMAGE:
                ViewHelper.removeViews(this.mActionEmoji);
                ViewHelper.showViews(this.mActionImage);
                this.mActionImage.load(model.getPictureUrl());
                break;
            case ActionCardModel.PictureType.RESOURCE_IMAGE:
                ViewHelper.removeViews(this.mActionEmoji);
                ViewHelper.showViews(this.mActionImage);
                // Resource images are tinted grey_5, while server images keep their own colors.
                this.mActionImage.setImageResource(model.getPictureResId());
                ColorPainter.paint(this.mActionImage, R.color.grey_5);
                break;
            case ActionCardModel.PictureType.EMOJI:
                ViewHelper.removeViews(this.mActionImage);
                ViewHelper.showViews(this.mActionEmoji);
                this.mActionEmoji.setText(model.getPictureEmoji());
                break;
        }

        // Visibility follows whether the title is non-blank, but the text is assigned in either
        // case.
        ViewHelper.toggleViews(model.hasTitleText(), this.mActionTitle);
        this.mActionTitle.setText(model.getTitleText());

        ViewHelper.toggleViews(model.hasSubTitleText(), this.mActionSubTitle);
        this.mActionSubTitle.setText(model.getSubTitleText());

        if (model.hasButton())
        {
            ViewHelper.showViews(this.mButtonLayout);
            // The image takes precedence, so a model with both a button image and button text
            // shows only the image.
            if (model.hasButtonImage())
            {
                ViewHelper.removeViews(this.mButtonText);
                ViewHelper.showViews(this.mButtonImage);
                this.mButtonImage.setImageResource(model.getButtonImage());
            }
            else
            {
                ViewHelper.removeViews(this.mButtonImage);
                ViewHelper.showViews(this.mButtonText);
                this.mButtonText.setText(model.getButtonText());
            }
        }
        else
        {
            ViewHelper.removeViews(this.mButtonLayout);
        }
        ViewHelper.toggleViews(model.hasDivider(), this.mLine);
        // The divider color is only set when the divider is visible.
        if (model.hasDivider())
        {
            this.mLine.setBackgroundColor(resolveColor(R.color.grey_7));
        }
    }

    @Override
    public void onRenderLayout()
    {
        // Compact styles remove the picture frame and subtitle whatever the model holds,
        // left-align the title and give it 20dp on the third margin argument. Large styles show
        // the frame, show the subtitle only if it has text, center the title and set that margin
        // to zero.
        switch (style)
        {
            case Style.COMPACT_SPACE:
            case Style.COMPACT_COMMUNITY:
                ViewHelper.removeViews(mActionPictureLayout, mActionSubTitle);
                this.mActionTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                ViewHelper.alterMarginsRes(this.mActionTitle, null, null, R.dimen.pixel_20dp, null);
                break;
            case Style.LARGE_SPACE:
            case Style.LARGE_COMMUNITY:
                ViewHelper.showViews(mActionPictureLayout);
                ViewHelper.toggleViews(model.hasSubTitleText(), mActionSubTitle);
                this.mActionTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                ViewHelper.alterMargins(this.mActionTitle, null, null, 0, null);
                break;
        }
        ThemeData theme;
        // SPACE styles color the button from getThemeContext(), while COMMUNITY styles use the
        // theme of Networks.current().
        if (style == Style.COMPACT_SPACE || style == Style.LARGE_SPACE)
        {
            theme = getThemeContext();
        }
        else
        {
            theme = Networks.current().getTheme();
        }

        ColorPainter.paintBackground(mButtonLayout, theme.getButtonColor());
        this.mButtonText.setTextColor(theme.getTextOnButtonColor());
        // The button image is tinted with the same color as the button text, so it matches
        // whichever button content is showing.
        ColorPainter.paintColor(this.mButtonImage, theme.getTextOnButtonColor());
        if (model.hasPicture())
        {
            View picture;
            if (model.getPictureType() == ActionCardModel.PictureType.EMOJI)
            {
                picture = this.mActionEmoji;
            }
            else
            {
                picture = this.mActionImage;
            }

            // Example: a server image with PictureStyle.SMALL becomes 24dp by 24dp. An emoji keeps
            // a 60dp height but wraps its width, and it ignores SMALL because the emoji branch is
            // checked first.
            int width = resolveDimen(DEFAULT_PICTURE_SIZE_RES);
            int height = resolveDimen(DEFAULT_PICTURE_SIZE_RES);

            if (model.getPictureType() == ActionCardModel.PictureType.EMOJI)
            {
                width = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            else if(pictureStyle == PictureStyle.SMALL)
            {
                //If we want to set the style to small, then we need to set the width and height of the image
                width = resolveDimen(SMALL_PICTURE_SIZE_RES);
                height = resolveDimen(SMALL_PICTURE_SIZE_RES);
            }
            if (picture != null)
            {
                FrameLayout.LayoutParams pictureLayoutParams = (FrameLayout.LayoutParams) picture.getLayoutParams();
                // setLayoutParams is called only when the width changes, so repeated renders with
                // the same sizing don't request a new layout.
                if (pictureLayoutParams.width != width)
                {
                    pictureLayoutParams.width = width;
                    pictureLayoutParams.height = height;
                    picture.setLayoutParams(pictureLayoutParams);
                }
            }
        }
    }

    @Override
    public void onShowSpinner(@NotNull Boolean show)
    {
        super.onShowSpinner(show);

        // The model is marked disabled for as long as the spinner shows and enabled again when it
        // hides.
        model.markEnabled(!show);

        // Showing the spinner hides both button views. Hiding it restores the image when the model
        // has one and the text otherwise, which matches the precedence used in onPopulateView.
        if (show)
        {
            ViewHelper.removeViews(this.mButtonText, this.mButtonImage);
            ViewHelper.showViews(this.mSpinner);
        }
        else
        {
            if (model.hasButtonImage())
            {
                ViewHelper.showViews(this.mButtonImage);
            }
            else
            {
                ViewHelper.showViews(this.mButtonText);
            }
            ViewHelper.removeViews(this.mSpinner);

        }
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_action_card;
    }

    @Override
    public void onInitializeLayout(@NotNull View view)
    {
        // Only the button layout is registered for clicks through the base class.
        attachViewClickListener(this.mButtonLayout);
    }

    /**
     * This only stores the value; sizing changes on the next onRenderLayout.
     */
    public ActionCardComponent setPictureStyle(@PictureStyle int pictureStyle)
    {
        this.pictureStyle = pictureStyle;
        return this;
    }

    public ActionCardComponent setStyle(@Style int style)
    {
        this.style = style;
        return this;
    }
}
