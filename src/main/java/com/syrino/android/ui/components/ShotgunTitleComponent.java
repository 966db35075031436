/*
 * Shows an optional title and an optional circular avatar taken from a ShotgunTitleModel.
 * onPopulateView hides each view whose model value is blank and fills the others. The avatar is
 * requested as a square, crop-fitted image sized from the pixel_45dp dimension.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.data.constants.ImageFitType;
import com.syrino.android.models.utils.images.ImgUtil;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public class ShotgunTitleComponent
        extends BaseComponent<ShotgunTitleComponent, ShotgunTitleModel> {

    @BindView(R.id.title_textview)
    public CustomTextView mTitleTextView;

    @BindView(R.id.image)
    public AsyncCircularImageView mImageView;

    /**
     * The subclass keeps its own reference to the model passed to the base constructor, and
     * onPopulateView reads this field.
     */
    public ShotgunTitleModel model;

    public ShotgunTitleComponent(ShotgunTitleModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.component_shotgun_title;
    }

    @Override
    public void onInitializeLayout(View view) {
    }

    @Override
    public void onPopulateView() {
        // The title view is shown only when the title is not blank. For a blank title it is
        // toggled off and its text is not updated.
        ViewHelper.toggleViews(model.hasTitleText(), mTitleTextView);
        if (model.hasTitleText()) {
            mTitleTextView.setText(model.getTitleText());
        }

        ViewHelper.toggleViews(model.hasAvatar(), mImageView);
        if (model.hasAvatar()) {
            // The resolved pixel size is used for both width and height, so the generated image
            // path asks for a square image cropped to fit, for example 45dp by 45dp.
            int size = resolveDimen(R.dimen.pixel_45dp);
            mImageView.load(ImgUtil.generateImagePath(model.getAvatarUrl(), size, size, ImageFitType.FIT_CROP));
            ViewHelper.setElevation(mImageView, R.dimen.pixel_1dp);
        }
    }

    @Override
    public void onRenderLayout() {

    }
}
