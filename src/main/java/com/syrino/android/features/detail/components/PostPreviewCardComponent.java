/*
 * Shows a post preview card with an optional cropped image and play overlay, an HTML title and up
 * to three lines of content, all filled from a PostPreviewCardModel. onPopulateView sets the
 * content. onRenderLayout resets colours and image effects, then applies the locked, unlocked or
 * complete look chosen by the style field. onShowSpinner toggles a spinner.
 * determineStyleForCourse turns a course position's lock and completion state into a style value
 * for setStyle.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.data.constants.ImageFitType;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.models.utils.images.ImgUtil;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class PostPreviewCardComponent extends BaseComponent<PostPreviewCardComponent, PostPreviewCardModel>
{
    @BindView(R.id.image) public AsyncRoundedImageView mImageView;
    @BindView(R.id.image_overlay) public View mImageOverlay;
    @BindView(R.id.play_button) public ImageView mPlayButton;
    @BindView(R.id.progress_icon) public IconView mProgressIcon;
    @BindView(R.id.title_text) public CustomTextView mTitleText;
    @BindView(R.id.content_text) public CustomTextView mContentText;
    @BindView(R.id.spinner) public SpinnerView mSpinner;

    /**
     * Applied to the content text, and only when the model has content.
     */
    public static final int CONTENT_MAX_LINES = 3;

    public PostPreviewCardModel cardModel;
    public int style;

    @Override
    public int getLayoutResource() { return R.layout.component_post_preview_card; }

    @Override
    public void onInitializeLayout(@NotNull View root) { }

    public PostPreviewCardComponent(PostPreviewCardModel model)
    {
        super(model);
        this.cardModel = model;
        this.style = Style.UNLOCKED;
    }

    @Override
    public void onPopulateView()
    {
        // Without an image URL, the image view, play button and overlay are left as they were.
        // With one, the image is requested square at 100dp converted to pixels on both sides and
        // cropped to fit, and the play button and its overlay show or hide together.
        if(cardModel.hasImageUrl())
        {
            int imageSize = resolveDimen(R.dimen.pixel_100dp);
            String url = ImgUtil.generateImagePath(
                    cardModel.getImageUrl(),
                    imageSize,
                    imageSize,
                    ImageFitType.FIT_CROP);
            mImageView.load(url);
            ViewHelper.toggleViews(cardModel.hasPlayButton(), mPlayButton, mImageOverlay);
        }
        // The title is always set as HTML, without a hasPostTitle check.
        mTitleText.setTextAsHtml(cardModel.getPostTitle());
        // The content view is removed and then toggled by hasPostContent, so it ends up visible
        // only when the content is not blank.
        ViewHelper.removeViews(mContentText);
        ViewHelper.toggleViews(cardModel.hasPostContent(), mContentText);
        if(cardModel.hasPostContent())
        {
            mContentText.setText(cardModel.getPostContent());
        }

        if(cardModel.hasPostContent())
        {
            // The line limit is queued through viewPost on the title view rather than set at once.
            ViewHelper.viewPost(mTitleText, () -> mContentText.setMaxLines(CONTENT_MAX_LINES));
        }
    }

    @Override
    public void onRenderLayout()
    {
        // Each render first restores the base look: grey_1 title, grey_4 content, full image
        // alpha, no colour filter and a white progress icon. The cases below therefore start from
        // the same state whichever style was applied before.
        mTitleText.setTextColorRes(R.color.grey_1);
        mContentText.setTextColorRes(R.color.grey_4);
        mImageView.setAlpha(1.0f);
        mImageView.setColorFilter(null);
        ColorPainter.paint(mProgressIcon, R.color.white);

        // A value other than the three constants matches no case, so it keeps the base look and
        // the progress icon's current visibility.
        switch(style)
        {
            case Style.LOCKED:
                ViewHelper.showViews(mProgressIcon);
                mProgressIcon.setImageResource(R.drawable.lock_fill_16);
                ColorPainter.paintBackground(mProgressIcon, R.color.grey_5);
                break;

            case Style.UNLOCKED:
                ViewHelper.removeViews(mProgressIcon);
                break;

            // Complete shows a check icon on color_7, greys the title and content, fades the image
            // to 0.6 alpha and sets its saturation to zero.
            case Style.COMPLETE:
                ViewHelper.showViews(mProgressIcon);
                mProgressIcon.setImageResource(R.drawable.check_16);
                ColorPainter.paintBackground(mProgressIcon, R.color.color_7);
                mTitleText.setTextColor(resolveColor(R.color.grey_4));
                mContentText.setTextColor(resolveColor(R.color.grey_4));
                AnimationHelper.setAlpha(0.6f, mImageView);
                ColorPainter.setSaturations(0.0f, mImageView);
                break;
        }
    }

    @Override
    public void onShowSpinner(@NotNull Boolean show)
    {
        super.onShowSpinner(show);
        // Unlike the navigation card, no other view is hidden while the spinner shows.
        ViewHelper.toggleViews(show, mSpinner);
    }

    public PostPreviewCardComponent setStyle(int style)
    {
        this.style = style;
        return this;
    }

    /**
     * Here LOCKED is 0 and UNLOCKED is 1, the reverse of PostNavigationCardComponent.Style.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int LOCKED = 0;
        int UNLOCKED = 1;
        int COMPLETE = 2;
    }

    /**
     * Lock is checked before completion, so a position that is both locked and completed gets
     * LOCKED. Only a position that is neither gets UNLOCKED.
     */
    public static int determineStyleForCourse(long courseId, long position)
    {
        if(CourseHelper.isLocked(courseId, position))
        {
            return Style.LOCKED;
        }

        if(CourseHelper.isCompleted(courseId, position))
        {
            return Style.COMPLETE;
        }

        return Style.UNLOCKED;
    }
}
