/*
 * Holds the state a MenuItemComponent draws: title, left icon or avatar, one right-side item,
 * flags, and listeners. Setters return this for chaining. The left icon and left avatar clear each
 * other, and each right-side setter that stores a present value clears the other three, so
 * hasRightItem reflects a single item. The signal methods forward view events to listeners only
 * while the model is enabled.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

/**
 * The Component's class defines the states and behaviors.
 * Including all variables & logic for each visible things in the Component's view
 *
 */
public class MenuItemModel extends BaseComponentModel<MenuItemModel>
{
    public MNString title = MNString.EMPTY;
    /**
     * Null means no left icon; it is boxed so absence can be told apart from a resource id.
     */
    public Integer leftIcon;
    /**
     * Null or blank means no avatar; hasLeftAvatar tests with isNotBlank, so both cases count as
     * absent.
     */
    public String leftAvatar;
    public int rightCount = 0;
    public boolean rightIndicator = false;
    public boolean leftIndicatorVisible;
    public boolean selected;
    public boolean coachMark;
    public boolean rightIconFaded;
    public MNConsumer<MenuItemComponent> longClickListener;
    public MNConsumer<MenuItemModel> rightItemClickListener;

    @DrawableRes
    public Integer rightIcon;
    public BadgeModel rightBadge;

    /**
     * Sets the bean's title
     * @param title value
     */
    public MenuItemModel setTitle(String title)
    {
        this.title = MNString.fromString(title);
        return this;
    }

    public MenuItemModel setTitle(@StringRes int titleResId)
    {
        this.title = MNString.fromStringRes(titleResId);
        return this;
    }

    public MenuItemModel setLeftAvatar(String avatar)
    {
        this.leftAvatar = avatar;
        this.leftIcon = null;
        return this;
    }

    public MenuItemModel setLeftIcon(@DrawableRes int leftIcon)
    {
        this.leftIcon = leftIcon;
        // Clears the avatar to an empty string, which hasLeftAvatar treats the same as null.
        this.clearLeftAvatar();
        return this;
    }

    /**
     * A null badge only clears the badge itself. The clear calls for a non-null badge pass absent
     * values (0 and false), which trigger no further clearing, so the setters do not recurse back
     * into one another.
     */
    public MenuItemModel setRightBadge(BadgeModel badge)
    {
        this.rightBadge = badge;
        if (badge != null)
        {
            clearRightIcon();
            clearRightCount();
            clearRightIndicator();
        }
        return this;
    }

    public MenuItemModel setRightCount(@IntRange(from = 0, to = 999) int count)
    {
        // Clamps to 0..999, so 1500 is stored as 999 and -3 as 0. The clearing check uses the raw
        // argument, so a negative count clears nothing.
        this.rightCount = MathUtil.clamp(count, 0, 999);
        if (count > 0)
        {
           clearRightIcon();
           clearRightIndicator();
           clearRightBadge();
        }
        return this;
    }

    public MenuItemModel setRightIcon(@DrawableRes int rightIcon)
    {
        this.rightIcon = rightIcon;
        this.clearRightCount();
        this.clearRightIndicator();
        this.clearRightBadge();
        return this;
    }

    public MenuItemModel setRightIndicator(boolean rightIndicator) {
        this.rightIndicator = rightIndicator;
        if (rightIndicator)
        {
            clearRightIcon();
            clearRightCount();
            clearRightBadge();
        }
        return this;
    }

    public MenuItemModel setLeftIconLesson()
    {
        return this.setLeftIcon(R.drawable.text_boxed_16);
    }

    public MenuItemModel setLeftIconVideo()
    {
        return this.setLeftIcon(R.drawable.video_boxed_16);
    }

    public MenuItemModel setLeftIconLock()
    {
        return this.setLeftIcon(R.drawable.lock_fill_24);
    }

    public MenuItemModel setLeftIconCompleteFilled()
    {
        return this.setLeftIcon(R.drawable.checkbox_fill_selected_16);
    }

    public MenuItemModel setLeftIconCompleteNonFilled()
    {
        return this.setLeftIcon(R.drawable.check_16);
    }

    public MenuItemModel setLeftIndicatorVisible(boolean leftIndicatorVisible)
    {
        this.leftIndicatorVisible = leftIndicatorVisible;
        return this;
    }

    public MenuItemModel setRightIconFaded(boolean faded)
    {
        this.rightIconFaded = faded;
        return this;
    }

    /**
     * Select or deselect this bean.
     *
     * @param selected true to select, false to deselect
     */
    public MenuItemModel toggleSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public MenuItemModel setHasCoachMark(boolean coachMark)
    {
        this.coachMark = coachMark;
        return this;
    }

    public MenuItemModel setLongClickListener(@Nullable MNConsumer<MenuItemComponent> listener)
    {
        this.longClickListener = listener;
        return this;
    }

    public MenuItemModel setRightItemClickListener(@Nullable MNConsumer<MenuItemModel> listener)
    {
        this.rightItemClickListener = listener;
        return this;
    }

    public MenuItemModel clearLeftAvatar()
    {
        this.leftAvatar = StringUtils.EMPTY;
        return this;
    }

    public MenuItemModel clearLeftIcon()
    {
        this.leftIcon = null;
        return this;
    }

    public MenuItemModel clearRightBadge()
    {
        return setRightBadge(null);
    }

    public MenuItemModel clearRightCount()
    {
        return setRightCount(0);
    }

    public MenuItemModel clearRightIcon()
    {
        this.rightIcon = null;
        return this;
    }

    public MenuItemModel clearRightIndicator()
    {
        return setRightIndicator(false);
    }

    public String getLeftAvatar()
    {
        return leftAvatar;
    }

    /**
     * Unboxes the Integer, so calling it while no icon is set throws NullPointerException; check
     * hasLeftIcon first.
     */
    public int getLeftIcon()
    {
        return leftIcon;
    }

    public BadgeModel getRightBadge()
    {
        return rightBadge;
    }

    public int getRightCount()
    {
        return rightCount;
    }

    /**
     * Unboxes like getLeftIcon; call only when hasRightIcon is true.
     */
    public int getRightIcon()
    {
        return rightIcon;
    }

    public MNString getTitle()
    {
        return title;
    }

    public boolean hasCoachMark()
    {
        return coachMark;
    }

    public boolean hasLeftAvatar()
    {
        return StringUtils.isNotBlank(leftAvatar);
    }

    public boolean hasLeftIcon()
    {
        return leftIcon != null;
    }

    public boolean hasLeftItem()
    {
        return hasLeftAvatar() || hasLeftIcon();
    }

    public boolean hasRightBadge()
    {
        return rightBadge != null;
    }

    public boolean hasRightCount()
    {
        return getRightCount() > 0;
    }

    public boolean hasRightIcon()
    {
        return rightIcon != null;
    }

    public boolean hasRightIndicator()
    {
        return this.rightIndicator;
    }

    /**
     * True when any of the four right-side items is set; the component's updateRightItem and the
     * right-item click handler both depend on it.
     */
    public boolean hasRightItem()
    {
        return hasRightIcon() ||
               hasRightCount() ||
               hasRightIndicator() ||
               hasRightBadge();
    }

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    public boolean isLeftIndicatorVisible()
    {
        return leftIndicatorVisible;
    }

    public boolean isRightIconFaded()
    {
        return rightIconFaded;
    }

    /**
     * Indicates if this bean is currently selected or not.
     *
     * @return true if selected, false if not
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Does nothing when the model is disabled or has no right item. Without a dedicated listener,
     * the tap is handled as an ordinary click on the row.
     */
    public void signalRightItemClickListener()
    {
        if (isEnabled() && hasRightItem())
        {
            if (rightItemClickListener != null)
            {
                MNCallback.safeInvoke(rightItemClickListener, this);
            }
            else
            {
                signalClick();
            }
        }
    }

    /**
     * Receives the component rather than the model so the listener can act on the row's views, and
     * does nothing while the model is disabled.
     */
    public void signalLongClickListener(MenuItemComponent component)
    {
        if (isEnabled()) MNCallback.safeInvoke(longClickListener, component);
    }
}
