/*
 * Holds the title and subtitle for StackedTitleComponent, and its has-checks treat null, empty and
 * whitespace-only strings as absent. Setters return this for chaining.
 */
package com.syrino.android.ui.components;

import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class StackedTitleModel extends BaseComponentModel<StackedTitleModel> {

    /**
     * Both fields start as null, so nothing is shown until a setter supplies non-blank text.
     */
    public String title;
    public String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasSubTitle() {
        return StringUtils.isNotBlank(subTitle);
    }

    public boolean hasTitle() {
        return StringUtils.isNotBlank(title);
    }

    public StackedTitleModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public StackedTitleModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
