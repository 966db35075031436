/*
 * Plain data for LegacyButtonComponent: a title, an optional icon with its size, and a size value
 * for the ButtonView. Setters only store a value and return this, so the component picks up
 * changes when it next renders or populates.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

public class LegacyButtonModel extends BaseComponentModel<LegacyButtonModel>
{
    /**
     * Starts as MNString.EMPTY rather than null; it becomes null only if setTitle(MNString) is
     * given null.
     */
    public MNString title = MNString.EMPTY;

    /**
     * 0 means no icon; hasIconRes tests for it, and the component then clears the icon instead of
     * setting one.
     */
    @DrawableRes public int iconRes = 0;
    /**
     * Passed unchanged to ButtonView.setIconSize when the icon is populated.
     */
    public int iconSize = 16;
    /**
     * Passed unchanged to ButtonView.setSize on every render.
     */
    public int size = 0;

    // -------------------------------------------------------------------------------------------
    // Boolean Methods
    // -------------------------------------------------------------------------------------------

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    public boolean hasIconRes()
    {
        return this.iconRes != 0;
    }

    // -------------------------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------------------------

    public MNString getTitle()
    {
        return title;
    }

    public int getSize()
    {
        return size;
    }

    @DrawableRes
    public int getIconRes()
    {
        return iconRes;
    }

    public int getIconSize()
    {
        return iconSize;
    }

    // -------------------------------------------------------------------------------------------
    // Setters
    // -------------------------------------------------------------------------------------------

    public LegacyButtonModel setTitle(MNString title)
    {
        this.title = title;
        return this;
    }

    public LegacyButtonModel setTitle(@StringRes int title)
    {
        // Wraps the resource id in an MNString; the text is not looked up here.
        this.title = MNString.fromStringRes(title);
        return this;
    }

    public LegacyButtonModel setTitle(String title)
    {
        this.title = MNString.fromString(title);
        return this;
    }

    public LegacyButtonModel setSize(int size)
    {
        this.size = size;
        return this;
    }

    public LegacyButtonModel setIconRes(@DrawableRes int iconRes)
    {
        this.iconRes = iconRes;
        return this;
    }

    public LegacyButtonModel setIconSize(int iconSize)
    {
        this.iconSize = iconSize;
        return this;
    }
}
