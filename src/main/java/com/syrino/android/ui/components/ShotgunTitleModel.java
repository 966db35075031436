/*
 * Holds the title text and avatar URL for ShotgunTitleComponent, and treats null, empty and
 * whitespace-only values as absent in its has-checks. Setters return this so calls can be chained.
 */
package com.syrino.android.ui.components;

import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ShotgunTitleModel extends BaseComponentModel<ShotgunTitleModel> {

    /**
     * The title starts as an empty string and the URL starts as null, so both has-checks return
     * false until a non-blank value is set.
     */
    public String titleText = "";
    public String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean hasAvatar() {
        return StringUtils.isNotBlank(avatarUrl);
    }

    public boolean hasTitleText() {
        return StringUtils.isNotBlank(titleText);
    }

    public ShotgunTitleModel setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ShotgunTitleModel setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }
}
