/*
 * Holds the ordered badge list that BadgeListComponent renders, with setters that return this for
 * chaining.
 */
package com.syrino.android.ui.components;

import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import java.util.ArrayList;
import java.util.List;

public class BadgeListModel extends BaseComponentModel<BadgeListModel>
{
    public List<BadgeModel> badges = new ArrayList<>();

    public BadgeListModel addBadge(BadgeModel badgeModel)
    {
        badges.add(badgeModel);
        return this;
    }

    public List<BadgeModel> getBadges()
    {
        return badges;
    }

    public BadgeListModel setBadges(List<BadgeModel> badges)
    {
        // The given list is stored as is, so later addBadge and clearBadges calls change that same
        // list.
        this.badges = badges;
        return this;
    }

    public BadgeListModel clearBadges()
    {
        badges.clear();
        return this;
    }

    public boolean hasBadges()
    {
        return !badges.isEmpty();
    }
}
