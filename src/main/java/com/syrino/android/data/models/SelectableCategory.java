/*
 * Selectable category option built from its data record, with a toggled selection flag and a
 * free-text value used when the category id is custom.
 */
package com.syrino.android.data.models;

import com.syrino.android.data.json.SelectableCategoryData;

public class SelectableCategory
{
    /**
     * Transient, so Java serialization and Gson's defaults skip it; only the copied id and title
     * remain.
     */
    public transient SelectableCategoryData data;

    public String categoryId;
    public String title;
    public String customValue;
    public boolean selected;

    public SelectableCategory(SelectableCategoryData data)
    {
        this.data = data;
        this.categoryId = data.id;
        this.title = data.text;
    }

    public void toggleSelection()
    {
        this.selected = !this.selected;
    }

    public String getId()
    {
        return this.categoryId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getValue()
    {
        // For the custom category, returns customValue, which stays null until setValue is called.
        return isCustom() ? customValue : title;
    }

    public boolean isCustom()
    {
        return "custom".equals(categoryId);
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public void setValue(String value)
    {
        this.customValue = value;
    }
}
