/*
 * Shows a LegacyAvatarBarModel as a horizontally scrolling list of avatar cells, optionally
 * followed by one "more" cell. onInitializeLayout wraps the model in a PresenceBarAdapter bound to
 * the list view. Each onPopulateView calls notifyDataSetChanged so the list re-reads that same
 * model instance, which means initialization has to run before population. Each cell is inflated
 * once into a ViewHolder, restyled for the component's style and bound from one Item. Taps are
 * forwarded to whichever item, item-button or more listener is set at the moment of the tap.
 */
package com.syrino.android.features.content.shared;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.HorizontalListView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class LegacyPresenceBarComponent extends BaseComponent<LegacyPresenceBarComponent, LegacyAvatarBarModel>
{
    /**
     * The same instance given to super. The adapter reads it directly, so edits to this model show
     * after the next onPopulateView.
     */
    public final LegacyAvatarBarModel avatarBarModel;
    public PresenceBarAdapter adapter;

    /**
     * The default of 0 equals Style.SMALL. Any value other than SMALL or LARGE leaves every size
     * in applyStyle at zero.
     */
    public int style;
    /**
     * These fields are read inside the click lambdas at tap time, so they can be set or replaced
     * after cells are bound. A null listener turns the tap into a no-op.
     */
    public MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item> itemButtonClickListener;
    public MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item> itemClickListener;
    public MNConsumer<LegacyPresenceBarComponent> moreClickListener;

    @BindView(R.id.presence_list_view)
    public HorizontalListView mListView;

    /**
     * Caches the child views of one inflated cell and is stored as that cell's tag so recycled
     * views skip the lookup.
     */
    public class ViewHolder
    {
        @BindView(R.id.avatar)
        public AsyncCircularImageView mAvatar;

        @BindView(R.id.button_layout)
        public RelativeLayout mButtonLayout;

        @BindView(R.id.button_text)
        public CustomTextView mButtonText;

        @BindView(R.id.image_layout)
        public FrameLayout mImageLayout;

        @BindView(R.id.icon)
        public ImageView mIcon;

        @BindView(R.id.title)
        public CustomTextView mTitle;

        @BindView(R.id.detail_layout)
        public RelativeLayout mDetailLayout;

        @BindView(R.id.indicator)
        public IndicatorView mIndicator;

        @BindView(R.id.spinner)
        public SpinnerView mSpinner;

        public final View itemView;

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind. For example, LARGE gives 8dp top padding, a 64x64 image layout and
         * avatar, and a 24x24 icon. Only the top padding is changed; the null arguments leave the
         * other sides as they are.
         */
        public void applyStyle()
        {
            int itemMarginTop = 0;
            int imageSize = 0;
            int iconSize = 0;

            switch(style)
            {
                case Style.SMALL:
                    itemMarginTop = resolveDimen(R.dimen.pixel_5dp);
                    imageSize = resolveDimen(R.dimen.pixel_40dp);
                    iconSize = resolveDimen(R.dimen.pixel_16dp);
                    break;
                case Style.LARGE:
                    itemMarginTop = resolveDimen(R.dimen.pixel_8dp);
                    imageSize = resolveDimen(R.dimen.pixel_64dp);
                    iconSize = resolveDimen(R.dimen.pixel_24dp);
                    break;
            }

            ViewHelper.alterPadding(itemView, null, itemMarginTop, null, null);
            ViewHelper.alterViewDimensions(imageSize, imageSize, mImageLayout, mAvatar);
            ViewHelper.alterViewDimensions(mIcon, iconSize, iconSize);
            mIndicator.setInnerColorStyle(4);
        }

        /**
         * Removes the detail layout instead of only hiding it when show is false.
         */
        public void toggleExpand(boolean show)
        {
            if (show)
            {
                ViewHelper.showViews(mDetailLayout);
            }
            else
            {
                ViewHelper.removeViews(mDetailLayout);
            }
        }

        /**
         * The spinner and the button text always get opposite visibility from this call.
         */
        public void toggleSpinner(boolean show)
        {
            ViewHelper.toggleViews(show, mSpinner);
            ViewHelper.toggleViews(!show, mButtonText);
        }

        public void toggleIndicator(boolean show)
        {
            ViewHelper.toggleViews(show, mIndicator);
        }
    }

    /**
     * Row kinds returned by getItemViewType. Unlike Style, this annotation carries no IntDef.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemViewType
    {
        int MEMBER = 0;
        int VIEW_MORE = 1;
    }

    @IntDef({Style.SMALL, Style.LARGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int SMALL = 0;
        int LARGE = 1;
    }

    public LegacyPresenceBarComponent(LegacyAvatarBarModel model)
    {
        super(model);

        avatarBarModel = model;
    }

    @Override
    public void onInitializeLayout(@NotNull View view)
    {
        detachRootViewClickListener();

        // The adapter must exist before onPopulateView, which calls notifyDataSetChanged on it.
        adapter = new PresenceBarAdapter(avatarBarModel);
        mListView.setAdapter(adapter);
        mListView.setOvershootEnabled(false);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_presence_bar_legacy;
    }

    @Override
    public void onRenderLayout()
    {
    }

    @Override
    public void onPopulateView()
    {
        // Makes the list re-read getCount and rebind the visible cells from the current model
        // contents.
        adapter.notifyDataSetChanged();
    }

    public LegacyPresenceBarComponent setItemButtonClickListener(MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item> itemButtonClickListener)
    {
        this.itemButtonClickListener = itemButtonClickListener;
        return this;
    }

    public LegacyPresenceBarComponent setItemClickListener(MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item> itemClickListener)
    {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public LegacyPresenceBarComponent setMoreClickListener(MNConsumer<LegacyPresenceBarComponent> moreClickListener)
    {
        this.moreClickListener = moreClickListener;
        return this;
    }

    public LegacyPresenceBarComponent setStyle(@Style int style)
    {
        this.style = style;
        return this;
    }

    public class PresenceBarAdapter extends BaseAdapter
    {
        public LegacyPresenceBarComponent getComponent()
        {
            return LegacyPresenceBarComponent.this;
        }

        public final LegacyAvatarBarModel model;

        public PresenceBarAdapter(LegacyAvatarBarModel model)
        {
            this.model = model;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;

            // A recycled view without a tag is treated as fresh and inflated again, so every
            // holder in use came from this adapter.
            if (convertView == null || convertView.getTag() == null)
            {
                convertView = mInflater.inflate(R.layout.component_presence_bar_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            // Every property below is reset on each bind, because a recycled cell can still carry
            // the previous row's visibility, padding and listeners.
            holder.applyStyle();

            switch(getItemViewType(position))
            {
                case ItemViewType.MEMBER:
                    LegacyAvatarBarModel.Item item = model.getItem(position);
                    // The detail layout shows only when the model holds at most three items. With
                    // four items it is removed from every member cell.
                    holder.toggleExpand(model.getItemCount() <= 3);
                    holder.toggleIndicator(item.showIndicator());

                    ViewHelper.showViews(holder.mAvatar);
                    ViewHelper.removeViews(holder.mIcon);

                    // Only position 0 gets the model's first-item margin as its first padding
                    // side, for example 20dp after setFirstItemMarginDefault. All other cells
                    // reset that side to 0, so a recycled first cell drops the margin.
                    if (position == 0)
                    {
                        ViewHelper.alterPaddingRes(holder.itemView,
                                getModel().getFirstItemMargin(),
                                null,
                                null,
                                null);
                    }
                    else
                    {
                        ViewHelper.alterPadding(holder.itemView, 0, null, null, null);
                    }

                    holder.mAvatar.load(item.getAvatarUrl());
                    holder.mTitle.setText(item.getTitle());

                    // The button layout shows only for items with a buttonState. Its label comes
                    // from buttonTexts keyed by that state.
                    ViewHelper.toggleViews(item.hasButton(), holder.mButtonLayout);
                    if (item.hasButton())
                    {
                        holder.mButtonText.setText(model.getButtonText(item.getButtonState()));

                        // The lambda captures this row's item. Rebinding a recycled cell attaches
                        // a new lambda for the new row.
                        ViewHelper.setOnClickToViews(
                                view -> {
                                    if (itemButtonClickListener != null)
                                    {
                                        itemButtonClickListener.accept(LegacyPresenceBarComponent.this, item);
                                    }
                                },
                                holder.mButtonLayout,
                                holder.mButtonText);
                    }

                    ViewHelper.setOnClickToViews(
                            view -> {
                                if (itemClickListener != null)
                                {
                                    itemClickListener.accept(LegacyPresenceBarComponent.this, item);
                                }
                            },
                            holder.itemView);

                    break;
                // The trailing cell, present only when getCount added the extra position.
                case ItemViewType.VIEW_MORE:
                    ViewHelper.showViews(holder.mIcon);
                    ViewHelper.removeViews(holder.mAvatar);

                    holder.toggleExpand(false);
                    holder.toggleIndicator(false);
                    ViewHelper.alterPadding(holder.itemView, 0, null, null, null);

                    // This cell exists only when shouldShowMoreIcon holds, so moreIconResId is set
                    // when this line unboxes it.
                    holder.mIcon.setImageResource(model.getMoreIconResId());
                    ViewHelper.setOnClickToViews(
                            view -> {
                                if (moreClickListener != null)
                                {
                                    moreClickListener.accept(LegacyPresenceBarComponent.this);
                                }
                            },
                            holder.itemView);

                    break;
            }

            return convertView;
        }

        @Override
        public LegacyAvatarBarModel.Item getItem(int position)
        {
            return model.getItem(position);
        }

        @Override
        public int getCount()
        {
            // For example, three items with the more icon enabled give four positions, and the
            // last one is VIEW_MORE.
            return model.shouldShowMoreIcon() ? model.getItemCount() + 1 : model.getItemCount();
        }

        @Override
        public long getItemId(int position)
        {
            // Every position reports id 0.
            return 0;
        }

        @Override
        public int getItemViewType(int position)
        {
            // With three items, positions 0 to 2 map to MEMBER and position 3 maps to VIEW_MORE.
            if(position < model.getItemCount())
            {
                return ItemViewType.MEMBER;
            }
            else
            {
                return ItemViewType.VIEW_MORE;
            }
        }
    }
}
