/*
 * Holds an ordered list of drawable resource ids and a gravity value for an icon group;
 * IconGroupComponent reads both each time it renders. All mutators return this for chaining, and
 * none of them triggers a render.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;

import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import java.util.ArrayList;
import java.util.List;

public class IconGroupModel extends BaseComponentModel<IconGroupModel>
{
    /**
     * List order is display order; duplicates are kept, so adding the same id twice shows it
     * twice.
     */
    public ArrayList<Integer> iconResIds = new ArrayList<>();

    /**
     * Passed to LinearLayout.setGravity by the component; stays 0 unless setIconGravity is called.
     */
    public int iconGravity = 0;

    // -------------------------------------------------------------------------------------------
    // Action Methods
    // -------------------------------------------------------------------------------------------

    public boolean hasIcons()
    {
        return iconCount() > 0;
    }

    public IconGroupModel addIconResId(@DrawableRes int iconResId)
    {
        iconResIds.add(iconResId);
        return this;
    }

    public IconGroupModel removeIconAt(int position)
    {
        // Calls ArrayList.remove(int), removing by position; a position outside 0 to size minus 1
        // throws IndexOutOfBoundsException.
        iconResIds.remove(position);
        return this;
    }

    public IconGroupModel removeIconResId(@DrawableRes int iconResId)
    {
        // Boxing selects remove(Object), which removes only the first equal id and does nothing
        // when the id is absent.
        iconResIds.remove(Integer.valueOf(iconResId));
        return this;
    }

    public IconGroupModel clearIcons()
    {
        iconResIds.clear();
        return this;
    }

    // -------------------------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------------------------

    public List<Integer> getIconsResIds()
    {
        // Returns a new list, so callers cannot change the model's icons through it.
        return new ArrayList<>(iconResIds);
    }

    public int iconCount()
    {
        return iconResIds.size();
    }

    public int getIconGravity()
    {
        return iconGravity;
    }

    // -------------------------------------------------------------------------------------------
    // Setters
    // -------------------------------------------------------------------------------------------

    public IconGroupModel setIconGravity(int iconGravity)
    {
        this.iconGravity = iconGravity;
        return this;
    }
}
