/*
 * Holds the content of one expandable menu row: title, a hint from either a drawable id or a URL,
 * an activity marker, and flags for selection bar, selected state, hint indicator and coachmark.
 * The activity setters keep count, bullet and text exclusive by clearing the other two whenever
 * one is set to a non-empty value, and the two hint setters clear each other the same way. The has
 * methods derive presence from non-blank strings, positive counts or non-null ids; the component
 * reads them while populating its views.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;

import com.syrino.android.R;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ExpandableMenuItemModel
        extends BaseComponentModel<ExpandableMenuItemModel>
{
    //region Fields
    public String title = "";

    /**
     * Kept within 0 to 999 only when written through setActivityCount.
     */
    public int activityCount = 0;
    public boolean activityBullet = false;
    public String activityText = "";

    /**
     * Boxed so null can mean no drawable hint.
     */
    public Integer hintResId;
    public String hintUrl;

    public boolean selectionBar;

    public boolean selected;

    public boolean hintIconIndicatorVisible;

    public boolean coachMark;
    //endregion

    //region Getters
    public int getActivityCount()
    {
        return activityCount;
    }

    public String getActivityText()
    {
        return activityText;
    }

    public int getHintResId()
    {
        // Unboxing throws NullPointerException when no id is set, so check hasHintResId first as
        // the component does.
        return hintResId;
    }

    public String getHintUrl()
    {
        return hintUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean hasActivityBullet()
    {
        return activityBullet;
    }

    public boolean hasActivityCount()
    {
        // Zero means no count badge.
        return getActivityCount() > 0;
    }

    public boolean hasActivityItem()
    {
        return hasActivityCount() || hasActivityBullet() || hasActivityText();
    }

    public boolean hasActivityText()
    {
        // Null, empty and whitespace-only text all count as no text.
        return StringUtils.isNotBlank(activityText);
    }

    public boolean hasHint()
    {
        return hasHintUrl() || hasHintResId();
    }

    public boolean hasHintResId()
    {
        return hintResId != null;
    }

    public boolean hasHintUrl()
    {
        return StringUtils.isNotBlank(hintUrl);
    }

    public boolean hasSelectionBar()
    {
        return selectionBar;
    }

    public boolean hasTitle()
    {
        return StringUtils.isNotBlank(title);
    }

    public boolean isHintIconIndicatorVisible()
    {
        return hintIconIndicatorVisible;
    }

    public boolean hasCoachMark()
    {
        return coachMark;
    }

    public boolean isSelected()
    {
        return selected;
    }
    //endregion

    //region Setters
    public ExpandableMenuItemModel setActivityBullet(boolean show)
    {
        // Setting false only clears the flag and leaves count and text alone.
        activityBullet = show;
        if (show)
        {
            clearActivityCount();
            clearActivityText();
        }
        return this;
    }

    public ExpandableMenuItemModel setActivityCount(@IntRange(from = 0, to = 999) int count)
    {
        // Example: 1500 is stored as 999 and -3 as 0; the check below uses the raw count, so 1500
        // clears the other markers while -3 does not.
        activityCount = MathUtil.clamp(count, 0, 999);
        if (count > 0)
        {
            clearActivityBullet();
            clearActivityText();
        }
        return this;
    }

    public ExpandableMenuItemModel setActivityText(String text)
    {
        activityText = text;
        // Blank or null text is stored but clears nothing.
        if (StringUtils.isNotBlank(activityText))
        {
            clearActivityCount();
            clearActivityBullet();
        }
        return this;
    }

    public ExpandableMenuItemModel setHasCoachMark(boolean hasCoachMark){
        this.coachMark = hasCoachMark;
        return this;
    }

    public ExpandableMenuItemModel setHintResId(@DrawableRes int hintResId)
    {
        this.hintResId = hintResId;
        // A drawable hint replaces any URL hint.
        hintUrl = null;
        return this;
    }

    public ExpandableMenuItemModel setHintUrl(String hintUrl)
    {
        this.hintUrl = hintUrl;
        // A URL hint replaces any drawable hint; a blank URL still clears the drawable and leaves
        // no hint.
        hintResId = null;
        return this;
    }

    public ExpandableMenuItemModel setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public ExpandableMenuItemModel clearActivityBullet()
    {
        // Goes through the false branch of the setter, so nothing else is cleared and no recursion
        // occurs.
        setActivityBullet(false);
        return this;
    }

    public ExpandableMenuItemModel clearActivityCount()
    {
        setActivityCount(0);
        return this;
    }

    public ExpandableMenuItemModel clearActivityText()
    {
        // Blank text skips the clearing step, so this only empties the text.
        return setActivityText("");
    }

    public ExpandableMenuItemModel clearHintIcon()
    {
        // Only the drawable is cleared; a URL hint stays in place.
        hintResId = null;
        return this;
    }

    public ExpandableMenuItemModel setHintIconIndicatorVisible(boolean visible)
    {
        hintIconIndicatorVisible = visible;
        return this;
    }

    public ExpandableMenuItemModel showSelectionBar(boolean show)
    {
        selectionBar = show;
        return this;
    }

    public ExpandableMenuItemModel setHintIconVideo()
    {
        // Each preset goes through setHintResId, so it also removes any URL hint.
        return setHintResId(R.drawable.video_boxed_16);
    }

    public ExpandableMenuItemModel setHintIconLesson()
    {
        return setHintResId(R.drawable.text_boxed_16);
    }

    public ExpandableMenuItemModel setHintIconSection()
    {
        return setHintResId(R.drawable.list_boxed_fill_16);
    }

    public ExpandableMenuItemModel setHintIconOverview()
    {
        return setHintResId(R.drawable.star_boxed_fill_16);
    }

    public ExpandableMenuItemModel setHintIconLock()
    {
        return setHintResId(R.drawable.lock_fill_24);
    }

    public ExpandableMenuItemModel setHintIconCompleteFilled(){
        return setHintResId(R.drawable.checkbox_fill_selected_16);
    }

    public ExpandableMenuItemModel setHintIconCompleteNonFilled(){
        return setHintResId(R.drawable.check_16);
    }

    public ExpandableMenuItemModel toggleSelected(boolean isSelected){
        // Sets the state to the given value rather than flipping it.
        this.selected = isSelected;
        return this;
    }
    //endregion
}
