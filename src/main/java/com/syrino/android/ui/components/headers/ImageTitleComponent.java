/*
 * Renders a header card made of a large image with an optional play overlay, a circular avatar, a
 * badge, a context line and a title, all filled from one ImageTitleModel. Setup runs in three
 * stages: onInitializeLayout wires click handlers once the bound views exist, onPopulateView
 * copies model data into them and sizes the image area, and onRenderLayout applies the title
 * appearance chosen by style. Callers configure the component by chaining the setters, each of
 * which returns this. Click listeners are read only when a click happens, so they may be set
 * before or after the views are initialised.
 */
package com.syrino.android.ui.components.headers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageTitleComponent extends BaseComponent<ImageTitleComponent, ImageTitleModel>
{
    /**
     * Source-retained int constants used as an annotation to restrict the values style may take;
     * the two light values and the two dark values each map to one title appearance in
     * onRenderLayout.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int LIGHT_COMMUNITY = 0;
        int LIGHT_SPACE     = 1;
        int DARK_COMMUNITY  = 2;
        int DARK_SPACE      = 3;
    }

    /**
     * Filled from the inflated layout by ImageTitleComponent_ViewBinding and set back to null when
     * it unbinds, so these views are usable only between those two points.
     */
    @BindView(R.id.upper_layout) public RelativeLayout mTopLayout;
    @BindView(R.id.image_layout) public FrameLayout    mImageLayout;
    @BindView(R.id.image)        public AsyncImageView mImageView;
    @BindView(R.id.play_button)  public ImageView      mPlayButtonView;
    @BindView(R.id.avatar)       public AsyncCircularImageView     mAvatarView;
    @BindView(R.id.badge_layout) public BadgeView      mBadgeView;
    @BindView(R.id.context)      public CustomTextView mContextView;
    @BindView(R.id.title)        public CustomTextView mTitleView;

    /**
     * Optional callbacks; each receives this component, so a handler can reach the model and
     * views. A null listener makes the matching click do nothing.
     */
    public MNConsumer<ImageTitleComponent> imageClickListener;
    public MNConsumer<ImageTitleComponent> tagClickListener;
    public MNConsumer<ImageTitleComponent> avatarClickListener;
    public MNConsumer<ImageTitleComponent> titleClickListener;

    @Style
    public int style = Style.LIGHT_COMMUNITY;

    /**
     * Held with its concrete type so the component can call ImageTitleModel methods such as
     * hasImageUrl directly.
     */
    public final ImageTitleModel model;

    public ImageTitleComponent(ImageTitleModel model)
    {
        super(model);
        this.model = model;
    }

    public ImageTitleModel getTitleModel()
    {
        return model;
    }

    public CustomTextView getTitleView()
    {
        return mTitleView;
    }

    @Override
    public void onInitializeLayout(View v)
    {
        detachRootViewClickListener();
        // Each handler checks its listener at click time rather than capturing it now, so
        // assigning a listener after this method has run still takes effect.
        ViewHelper.setOnClickToViews(clicked ->{
            if (imageClickListener != null) imageClickListener.accept(this);
        }, mImageView);
        // Title and context share one handler, so a tap on either is reported as a title click.
        ViewHelper.setOnClickToViews(clicked ->{
            if (titleClickListener != null) titleClickListener.accept(this);
        }, mTitleView, mContextView);
        ViewHelper.setOnClickToViews(clicked ->{
            if (avatarClickListener != null) avatarClickListener.accept(this);
        }, mAvatarView);
        ViewHelper.setOnClickToViews(clicked ->{
            if (tagClickListener != null) tagClickListener.accept(this);
        }, mBadgeView);
    }

    @Override
    public void onPopulateView()
    {
        // Layout sizes change only when an image URL is present; otherwise the views keep the
        // height given by the layout resource or by an earlier populate.
        if (model.hasImageUrl()) {
            mImageView.load(model.getImageUrl());

            // The top layout is the image height plus the pixel_34dp dimension; for example, an
            // image height resolving to 200 px and an extra of 50 px give a 250 px top layout over
            // a 200 px image frame.
            final int imageHeight = model.getImageHeight().get(this);
            mTopLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    imageHeight + resolveDimen(R.dimen.pixel_34dp)
            ));
            mImageLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    imageHeight
            ));
        }

        // Play button, badge and context visibility follow the model on every populate, whereas
        // the avatar and title are written only when they have content and are never hidden here.
        ViewHelper.toggleViews(model.hasPlayIcon(), mPlayButtonView);

        if (model.hasAvatarUrl()) {
            mAvatarView.load(model.getAvatarUrl());
        }

        ViewHelper.toggleViews(model.hasBadge(), mBadgeView);
        if (model.hasBadge()) {
            mBadgeView.setBadgeModel(model.getBadge());
        }

        ViewHelper.toggleViews(model.hasContext(), mContextView);
        if (model.hasContext()) {
            mContextView.setText(model.getContext());
        }

        if (model.hasTitle()) {
            mTitleView.setText(model.getTitle());
        }
    }

    @Override
    public void onRenderLayout()
    {
        // There is no default branch: an int outside the four Style values leaves the title
        // appearance unchanged.
        switch (style) {
            case ImageTitleComponent.Style.LIGHT_COMMUNITY:
            case ImageTitleComponent.Style.LIGHT_SPACE:
                mTitleView.setTextAppearance(R.style.TextStyle2_Grey1_Bold);
                break;
            case ImageTitleComponent.Style.DARK_COMMUNITY:
            case ImageTitleComponent.Style.DARK_SPACE:
                mTitleView.setTextAppearance(R.style.TextStyle2_White_Bold);
                break;
        }
    }

    public ImageTitleComponent setStyle(@Style int style)
    {
        // The field must be updated before renderLayout, because onRenderLayout reads style to
        // pick the appearance.
        this.style = style;
        renderLayout();
        return this;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_image_title;
    }

    /**
     * The listener setters only store the reference; the handlers installed in onInitializeLayout
     * look it up on each click.
     */
    public ImageTitleComponent setAvatarClickListener(MNConsumer<ImageTitleComponent> listener)
    {
        this.avatarClickListener = listener;
        return this;
    }

    public ImageTitleComponent setImageClickListener(MNConsumer<ImageTitleComponent> listener)
    {
        this.imageClickListener = listener;
        return this;
    }

    public ImageTitleComponent setTagClickListener(MNConsumer<ImageTitleComponent> listener)
    {
        this.tagClickListener = listener;
        return this;
    }

    public ImageTitleComponent setTitleClickListener(MNConsumer<ImageTitleComponent> listener)
    {
        this.titleClickListener = listener;
        return this;
    }
}
