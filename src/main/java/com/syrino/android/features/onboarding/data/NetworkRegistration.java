/*
 * Holds the onboarding form's network name and category list, and derives from that list what gets
 * submitted. fetchCreatorCategories loads the categories through NetworkPresenter, building its
 * success consumer from this object and the caller's action. The getters then read the same list,
 * so they reflect whatever was last loaded and selected. Selected ordinary categories are sent by
 * id, while a custom category carries free text and is read only from the end of the list.
 */
package com.syrino.android.features.onboarding.data;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.SelectableCategory;

import app.consumers2.MixedActionConsumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NetworkRegistration
{
    public String name;
    public ArrayList<SelectableCategory> categories = new ArrayList<>();

    /**
     * Counts selected entries, but a selected custom entry with blank text is skipped: three
     * selected entries where one is custom and empty gives 2.
     */
    public static int getSelectedCategoriesCount(List<SelectableCategory> categories)
    {
        int count = 0;
        for (SelectableCategory category : categories)
        {
            if (!category.isSelected()) continue;
            if (category.isCustom() && StringUtils.isBlank(category.getValue())) continue;

            count++;
        }

        return count;
    }

    public void clear()
    {
        name = "";
        categories.clear();
    }

    public void fetchCreatorCategories(MNAction successAction, MNConsumer<CommandError> errorConsumer)
    {
        NetworkPresenter.getOnboarding(
                FragmentNavigator.getCurrentFragment(),
                new MixedActionConsumer(this, successAction, 6),
                errorConsumer
        );
    }

    public List<String> getCreatorCategoryIds()
    {
        List<String> categoryIds = new ArrayList<>();
        for (SelectableCategory category : categories)
        {
            if (!category.isSelected() || category.isCustom()) continue;
            categoryIds.add(category.getId());
        }

        // Returns null rather than an empty list when no non-custom entry is selected, so callers
        // must check for null.
        return categoryIds.isEmpty() ? null : categoryIds;
    }

    public String getCustomCreatorCategory()
    {
        if (categories.isEmpty()) return null;

        // Only the last entry is examined, so a custom category anywhere else in the list is not
        // returned; it also needs non-blank text.
        SelectableCategory category = categories.get(categories.size() - 1);
        return category.isCustom() && StringUtils.isNotBlank(category.getValue()) ? category.getValue() : null;
    }

    public List<SelectableCategory> getCreatorCategories()
    {
        // A shallow copy: callers can reorder or resize it without touching this list, but the
        // category objects themselves are shared.
        return new ArrayList<>(categories);
    }

    public String getName()
    {
        return name;
    }

    public boolean isDirty()
    {
        // clear() leaves this false, since it empties the list and sets a blank name.
        return !StringUtils.isBlank(this.name) || !this.categories.isEmpty();
    }

    public NetworkRegistration setName(String name)
    {
        this.name = name;
        return this;
    }
}
