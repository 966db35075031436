/*
 * Builds a row of tinted, clickable icons from an IconGroupModel inside the LinearLayout bound as
 * mIconGroupLayout. onRenderLayout does all the work: it turns the size constant into a pixel
 * dimension, then rebuilds one ImageView per icon id from a copy of the model's list, tints each
 * with the chosen color and wires its click to onIconClicked with that icon's position. setSize
 * and setColor store their value and then call renderLayout. The click listener is read only when
 * a click happens, so it can be set before or after rendering.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IconGroupComponent extends BaseComponent<IconGroupComponent, IconGroupModel>
{
    /**
     * Same instance passed to the base constructor; onRenderLayout reads icons and gravity from it
     * on every render.
     */
    public final IconGroupModel model;

    @BindView(R.id.icon_group)
    public LinearLayout mIconGroupLayout;

    /**
     * Holds one of the Size constants; a value outside them falls to the default branch and
     * renders icons at pixel_0dp.
     */
    public @Size int size = Size.SIZE_25;
    /**
     * Left at 0 unless setColor is called; 0 matches no Color constant, so it takes the default
     * branch and icons are white.
     */
    public @Color int color;

    /**
     * Receives this component, the clicked icon's drawable id and its zero-based position; it may
     * stay null.
     */
    public MNTriConsumer<IconGroupComponent, Integer, Integer> iconClickListener;

    public IconGroupComponent(IconGroupModel model)
    {
        super(model);
        this.model = model;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_icon_group;
    }

    @Override
    public void onInitializeLayout(@NonNull View rootView)
    {
        this.detachRootViewClickListener();
    }

    @Override
    public void onPopulateView()
    {

    }

    @Override
    public void onRenderLayout()
    {
        // With no icons the method returns without clearing or adding anything, so views from an
        // earlier render remain in mIconGroupLayout.
        if (model.hasIcons())
        {
            int resizeDimen;
            // Maps the dp constant to a dimension resource, e.g. SIZE_20 selects
            // R.dimen.pixel_20dp and SIZE_32 selects R.dimen.pixel_32dp.
            switch(size)
            {
                case Size.SIZE_16:
                {
                    resizeDimen = R.dimen.pixel_16dp;
                    break;
                }
                case Size.SIZE_20:
                {
                    resizeDimen = R.dimen.pixel_20dp;
                    break;
                }
                case Size.SIZE_25:
                {
                    resizeDimen = R.dimen.pixel_25dp;
                    break;
                }
                case Size.SIZE_32:
                {
                    resizeDimen = R.dimen.pixel_32dp;
                    break;
                }
                default:
                {
                    resizeDimen = R.dimen.pixel_0dp;
                    break;
                }
            }

            // This local size shadows the field and holds the resolved pixel value, used below as
            // both width and height of each icon.
            int size = resolveDimen(resizeDimen);

            // With two or more icons every icon, the first included, gets the 20dp margin below; a
            // lone icon gets none.
            boolean removeSpace = model.iconCount() > 1;

            int index = 0;
            // Clearing first keeps repeated renders from stacking a second copy of every icon.
            mIconGroupLayout.removeAllViews();
            // Iterates the copy returned by getIconsResIds, so changes to the model during the
            // loop do not affect it.
            for (int iconResId : model.getIconsResIds())
            {
                ImageView imageView = new ImageView(mIconGroupLayout.getContext());
                imageView.setImageResource(iconResId);

                int iconColor;
                // default shares the WHITE branch, so any value other than GREY_4, including the
                // unset 0, resolves to white.
                switch (color)
                {
                    default:
                    case Color.WHITE:
                        iconColor = resolveColor(R.color.white);
                        break;
                    case Color.GREY_4:
                        iconColor = resolveColor(R.color.grey_4);
                        break;
                }

                ColorPainter.paintColor(imageView, iconColor);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                imageView.setLayoutParams(layoutParams);

                // Only the first margin argument is given; the other three are passed as null.
                if (removeSpace)
                    ViewHelper.alterMarginsRes(imageView, R.dimen.pixel_20dp, null, null, null);

                // Captures the position before incrementing, so with three icons the third reports
                // index 2 even though index has already moved to 3.
                final int finalIndex = index++;
                ViewHelper.setOnClickToViews(
                    clickedView -> onIconClicked(iconResId, finalIndex),
                    imageView);

                mIconGroupLayout.addView(imageView);

                // Sits inside the loop, so it runs once per icon with the same model value.
                mIconGroupLayout.setGravity(model.getIconGravity());
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Listeners
    // -------------------------------------------------------------------------------------------

    private void onIconClicked(int iconResId, int index)
    {
        // Clicks are dropped while no listener is set.
        if (iconClickListener != null)
            iconClickListener.accept(this, iconResId, index);
    }

    // -------------------------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------------------------

    public IconGroupComponent setColor(@Color int color)
    {
        // Stores the tint and then calls renderLayout; returns this so calls can be chained.
        this.color = color;
        renderLayout();
        return this;
    }

    public IconGroupComponent setSize(@Size int size)
    {
        // Stores the size constant and then calls renderLayout; returns this so calls can be
        // chained.
        this.size = size;
        renderLayout();
        return this;
    }

    // -------------------------------------------------------------------------------------------
    // Setters
    // -------------------------------------------------------------------------------------------

    public IconGroupComponent setIconClickListener(MNTriConsumer<IconGroupComponent, Integer, Integer> iconClickListener)
    {
        // No render follows, because onIconClicked reads this field at click time.
        this.iconClickListener = iconClickListener;
        return this;
    }

    // -------------------------------------------------------------------------------------------
    // Definitions
    // -------------------------------------------------------------------------------------------

    @IntDef({Size.SIZE_16, Size.SIZE_20, Size.SIZE_25, Size.SIZE_32})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size
    {
        // Each value equals the dp size it names, but the code only matches them in the switch and
        // never uses them as numbers.
        int SIZE_16 = 16;
        int SIZE_20 = 20;
        int SIZE_25 = 25;
        int SIZE_32 = 32;
    }

    @IntDef({Color.WHITE, Color.GREY_4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Color
    {
        // Plain identifiers for the tint choice; 0 is not one of them and is treated like WHITE.
        int WHITE = 1;
        int GREY_4 = 2;
    }
}
