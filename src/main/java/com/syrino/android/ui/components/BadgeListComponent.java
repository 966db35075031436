/*
 * Draws the badges of a BadgeListModel as a horizontal row inside a scroll view, with each badge
 * click forwarded to one listener. The row is rebuilt from the model on every populate.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.DimenRes;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomHorizontalScrollView;

public class BadgeListComponent extends BaseComponent<BadgeListComponent, BadgeListModel>
{
    @DimenRes
    public static final int BADGE_RIGHT_SPACE_WIDTH_RES = R.dimen.pixel_7dp;

    public BadgeListModel badgeListModel;
    public MNConsumer<BadgeModel> badgeClickListener;

    @BindView(R.id.badge_scroll_view)      public CustomHorizontalScrollView mScrollView;
    @BindView(R.id.badge_container)        public LinearLayout mBadgeContainer;

    public BadgeListComponent(BadgeListModel model)
    {
        super(model);
        this.badgeListModel = model;
    }

    @Override
    public void onPopulateView()
    {
        // Clearing the container first keeps repeated populates from adding the same badges twice.
        mBadgeContainer.removeAllViews();

        for (BadgeModel badgeModel : badgeListModel.getBadges()) {
            BadgeView badgeView = new BadgeView(mBadgeContainer.getContext());
            badgeView.setBadgeModel(badgeModel);
            // The badge's model is captured for this view, but the listener field is read at click
            // time, so a listener set after populate still receives clicks.
            badgeView.setOnClickListener(v -> MNCallback.safeInvoke(badgeClickListener, badgeModel));
            mBadgeContainer.addView(badgeView);

            // A fixed-width spacer follows every badge, including the last one.
            View rightSpace = new Space(mBadgeContainer.getContext());
            rightSpace.setMinimumWidth(resolveDimen(BADGE_RIGHT_SPACE_WIDTH_RES));
            mBadgeContainer.addView(rightSpace);
        }
    }

    public BadgeListComponent setOnBadgeClickListener(MNConsumer<BadgeModel> onBadgeClickListener)
    {
        this.badgeClickListener = onBadgeClickListener;
        return this;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_badge_list;
    }

    @Override
    public void onInitializeLayout(View view)
    {

    }

    @Override
    public void onRenderLayout()
    {

    }
}
