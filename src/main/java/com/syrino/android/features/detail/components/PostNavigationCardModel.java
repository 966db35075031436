/*
 * Holds the three text values a navigation card shows, each as an MNString, with setters that
 * return this for chaining. The has methods treat a blank value as absent, and the card relies on
 * that to choose between the message layout and the title layout.
 */
package com.syrino.android.features.detail.components;

import android.text.format.DateUtils;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

public class PostNavigationCardModel extends BaseComponentModel<PostNavigationCardModel>
{
    /**
     * Fields start as EMPTY, so the has checks can run before any setter.
     */
    public MNString message = MNString.EMPTY;
    public MNString postTitle = MNString.EMPTY;
    public MNString subtitle = MNString.EMPTY;

    public MNString getMessage()
    {
        return message;
    }

    public MNString getPostTitle()
    {
        return postTitle;
    }

    public MNString getSubtitle()
    {
        return subtitle;
    }

    public boolean hasMessage()
    {
        return message.isNotBlank();
    }

    public boolean hasPostTitle()
    {
        return postTitle.isNotBlank();
    }

    public boolean hasSubtitle()
    {
        return subtitle.isNotBlank();
    }

    public PostNavigationCardModel setMessage(String message)
    {
        this.message = MNString.fromString(message);
        return this;
    }

    public PostNavigationCardModel setMessage(MNString message)
    {
        this.message = message;
        return this;
    }

    public PostNavigationCardModel setPostTitle(String postTitle)
    {
        this.postTitle = MNString.fromString(postTitle);
        return this;
    }

    public PostNavigationCardModel setTimeUnlockedAsSubtitle(String timeUnlocked)
    {
        // An empty string returns early and leaves any existing subtitle unchanged, while a null
        // argument throws here.
        if(timeUnlocked.isEmpty())
        {
            return this;
        }

        // The subtitle becomes the unlocks_in_template string filled with TimeKeeper's relative
        // delta string for the given time. That string is built with false and
        // DateUtils.MINUTE_IN_MILLIS as its other arguments.
        MNString value = MNString.fromStringRes(R.string.unlocks_in_template,
                TimeKeeper.getInstance()
                .getRelativeDeltaString(
                        timeUnlocked,
                        false,
                        DateUtils.MINUTE_IN_MILLIS));
        subtitle = value;
        return this;
    }
}
