/*
 * Shows a title above a subtitle from a StackedTitleModel. In onPopulateView each view is shown
 * with its text when its value is not blank and removed otherwise, and onRenderLayout does
 * nothing.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;

public class StackedTitleComponent
        extends BaseComponent<StackedTitleComponent, StackedTitleModel> {

    @BindView(R.id.title)
    public CustomTextView mTitleView;

    @BindView(R.id.subtitle)
    public CustomTextView mSubTitleView;

    /**
     * This is the same model given to the base constructor, and onPopulateView reads it.
     */
    public StackedTitleModel model;

    public StackedTitleComponent(StackedTitleModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.component_stacked_title;
    }

    @Override
    public void onInitializeLayout(View view) {
    }

    @Override
    public void onPopulateView() {
        // A blank or null title removes the view, so a subtitle can show on its own.
        if (model.hasTitle()) {
            ViewHelper.showViews(mTitleView);
            mTitleView.setText(model.getTitle());
        } else {
            ViewHelper.removeViews(mTitleView);
        }

        // The subtitle is checked apart from the title, so any mix of the two can appear.
        if (model.hasSubTitle()) {
            ViewHelper.showViews(mSubTitleView);
            mSubTitleView.setText(model.getSubTitle());
        } else {
            ViewHelper.removeViews(mSubTitleView);
        }
    }

    @Override
    public void onRenderLayout() {

    }
}
