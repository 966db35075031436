/*
 * Shows a bordered card that displays either a single message or a post title and subtitle with a
 * trailing icon, taking its text from a PostNavigationCardModel. onPopulateView picks the branch
 * from the model's hasMessage check. onRenderLayout applies the fill, text colours and icon for
 * the current style field. onShowSpinner swaps the trailing icon for a spinner. The style starts
 * as UNLOCKED and changes only through setStyle, whose value determineStyleForCourse can supply
 * from a course position.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PostNavigationCardComponent extends BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>
{
    @BindView(R.id.message_label) public CustomTextView mMessageLabel;
    @BindView(R.id.text_layout) public LinearLayout mTextLayout;
    @BindView(R.id.next_label) public CustomTextView mNextLabel;
    @BindView(R.id.post_title) public CustomTextView mPostTitle;
    @BindView(R.id.subtitle) public CustomTextView mSubtitle;
    @BindView(R.id.icon_layout) public FrameLayout mIconLayout;
    @BindView(R.id.spinner) public SpinnerView mSpinner;
    @BindView(R.id.right_icon_imageview) public ImageView mRightIcon;

    public PostNavigationCardModel cardModel;
    /**
     * One of the Style constants, read only in onRenderLayout, so a value set with setStyle shows
     * on the next render.
     */
    public int style;

    @Override public int getLayoutResource() { return R.layout.component_post_navigation_card; }

    @Override public void onInitializeLayout(View root) { }

    public PostNavigationCardComponent(PostNavigationCardModel model)
    {
        super(model);
        this.cardModel = model;
        this.style = Style.UNLOCKED;
    }

    @Override
    public void onPopulateView()
    {
        // A non-blank message wins: the text layout and icon layout are removed and only the
        // message label is shown, whatever title or subtitle the model holds.
        if(cardModel.hasMessage())
        {
            ViewHelper.removeViews(mTextLayout, mIconLayout);
            ViewHelper.showViews(mMessageLabel);
            mMessageLabel.setText(cardModel.getMessage());
        }
        else
        {
            ViewHelper.removeViews(mMessageLabel);
            ViewHelper.showViews(mRightIcon);
            // Title and subtitle are toggled separately, so a card can show either, both or
            // neither, and each text is set only when its value is not blank.
            ViewHelper.toggleViews(cardModel.hasPostTitle(), mPostTitle);

            if(cardModel.hasPostTitle())
            {
                mPostTitle.setText(cardModel.getPostTitle());
            }

            ViewHelper.toggleViews(cardModel.hasSubtitle(), mSubtitle);

            if(cardModel.hasSubtitle())
            {
                mSubtitle.setText(cardModel.getSubtitle());
            }
        }
    }

    @Override
    public void onRenderLayout()
    {
        final View rootView = getRootView();
        // The rounded drawable is set first, and the 1dp grey stroke and the style's fill are then
        // painted onto the root view's background.
        rootView.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill_border);
        ColorPainter.paintBackgroundStroke(rootView, R.dimen.pixel_1dp, R.color.grey_6);

        // Only the message and subtitle colours change with the style, while the post title keeps
        // its layout colour. A value other than the two constants matches no case and leaves the
        // fill, colours and icon as they were.
        switch(style)
        {
            case Style.UNLOCKED:
                ColorPainter.paintBackground(rootView, R.color.white);
                mMessageLabel.setTextColorRes(R.color.grey_1);
                mSubtitle.setTextColorRes(R.color.grey_1);
                mRightIcon.setImageResource(R.drawable.chevron_forward_16);
                break;

            case Style.LOCKED:
                ColorPainter.paintBackground(rootView, R.color.grey_8_alpha20);
                mMessageLabel.setTextColorRes(R.color.grey_4);
                mSubtitle.setTextColorRes(R.color.grey_4);
                mRightIcon.setImageResource(R.drawable.lock_fill_16);
                break;
        }
    }

    @Override
    public void onShowSpinner(Boolean show)
    {
        super.onShowSpinner(show);
        // The spinner and the trailing icon are shown in turn and never together, so the icon slot
        // holds one or the other.
        ViewHelper.toggleViews(show, mSpinner);
        ViewHelper.toggleViews(!show, mRightIcon);
    }

    /**
     * Returns this for chaining and redraws nothing itself.
     */
    public PostNavigationCardComponent setStyle(int style)
    {
        this.style = style;
        return this;
    }

    /**
     * Int constants grouped under a source-only annotation. LOCKED is 1 here but 0 in
     * PostPreviewCardComponent.Style, so the two sets are not interchangeable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int UNLOCKED = 0;
        int LOCKED = 1;
    }

    /**
     * Maps the course position's lock state to a style: a locked position gives LOCKED and any
     * other gives UNLOCKED.
     */
    public static int determineStyleForCourse(long courseId, long position)
    {
        if(CourseHelper.isLocked(courseId, position))
        {
            return Style.LOCKED;
        }

        return Style.UNLOCKED;
    }
}
