/*
 * Fluent data holder for the course progress card. Every setter returns this so calls can be
 * chained, and the has methods tell the component which parts to show. Text fields start as empty
 * strings and count as present only when not blank. Progress starts at 0, so a new model shows 0%
 * until clearProgress sets it to null.
 */
package com.syrino.android.features.feed.components;

import androidx.annotation.IntRange;

import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

public class CourseProgressCardModel extends BaseComponentModel<CourseProgressCardModel>
{
    @Getter public String imageUrl = "";
    public boolean showPlayIcon = false;
    @Getter public String contextText = "";
    @Getter public String titleText = "";
    @Getter public String subtitleText = "";
    @Getter public String buttonText = "";
    /**
     * Boxed so that null can mean no progress. getProgress unboxes it, so call it only when
     * hasProgress is true.
     */
    public Integer progress = 0;
    /**
     * Lombok generates isExpanded for this boolean, and the component reads it to decide whether
     * to open or close the accordion.
     */
    @Getter public boolean expanded = false;

    public CourseProgressCardModel clearProgress()
    {
        this.progress = null;
        return this;
    }

    public int getProgress()
    {
        return this.progress;
    }

    public boolean hasButtonText()
    {
        // Blank means null, empty or whitespace only, so a button text of just spaces hides the
        // button.
        return StringUtils.isNotBlank(this.buttonText);
    }

    public boolean hasContextText()
    {
        return StringUtils.isNotBlank(this.contextText);
    }

    public boolean hasImageUrl()
    {
        return StringUtils.isNotBlank(this.imageUrl);
    }

    /**
     * Unlike the text checks, this reads a plain flag that is false until setShowPlayIcon(true) is
     * called.
     */
    public boolean hasPlayIcon()
    {
        return this.showPlayIcon;
    }

    public boolean hasProgress()
    {
        return this.progress != null;
    }

    public boolean hasSubtitleText()
    {
        return StringUtils.isNotBlank(this.subtitleText);
    }

    public boolean hasTitleText()
    {
        return StringUtils.isNotBlank(this.titleText);
    }

    public CourseProgressCardModel markCollapsed()
    {
        // Same as setExpanded(false), returning this for chaining.
        return setExpanded(false);
    }

    public CourseProgressCardModel markExpanded()
    {
        return setExpanded(true);
    }

    public CourseProgressCardModel setButtonText(String buttonText)
    {
        this.buttonText = buttonText;
        return this;
    }

    public CourseProgressCardModel setContextText(String contextText)
    {
        this.contextText = contextText;
        return this;
    }

    public CourseProgressCardModel setExpanded(boolean expanded)
    {
        this.expanded = expanded;
        return this;
    }

    public CourseProgressCardModel setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * The 0 to 100 range is only an annotation, so values outside it are stored unchanged.
     */
    public CourseProgressCardModel setProgress(@IntRange(from = 0, to = 100) int progress)
    {
        this.progress = progress;
        return this;
    }

    public CourseProgressCardModel setShowPlayIcon(boolean showPlayIcon)
    {
        this.showPlayIcon = showPlayIcon;
        return this;
    }

    public CourseProgressCardModel setSubtitleText(String subtitleText)
    {
        this.subtitleText = subtitleText;
        return this;
    }

    public CourseProgressCardModel setTitleText(String titleText)
    {
        this.titleText = titleText;
        return this;
    }
}
