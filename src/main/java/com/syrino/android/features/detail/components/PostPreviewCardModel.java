/*
 * Holds the plain-string image URL, title, content and play-button flag for a preview card, with
 * setters that store values as given and return this for chaining.
 */
package com.syrino.android.features.detail.components;

import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class PostPreviewCardModel extends BaseComponentModel<PostPreviewCardModel>
{
    /**
     * These start null. StringUtils.isNotBlank in the has methods treats null, empty and
     * whitespace-only values alike as absent, so the card skips them.
     */
    public String imageUrl;
    public String postTitle;
    public String postContent;
    public boolean playButtonVisible;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getPostContent()
    {
        return postContent;
    }

    public String getPostTitle()
    {
        return postTitle;
    }

    public boolean hasImageUrl()
    {
        return StringUtils.isNotBlank(imageUrl);
    }

    /**
     * Returns the stored flag, which the card reads only when an image URL is present.
     */
    public boolean hasPlayButton()
    {
        return playButtonVisible;
    }

    public boolean hasPostContent()
    {
        return StringUtils.isNotBlank(postContent);
    }

    public boolean hasPostTitle()
    {
        return StringUtils.isNotBlank(postTitle);
    }

    public PostPreviewCardModel setHasPlayButton(boolean visible)
    {
        this.playButtonVisible = visible;
        return this;
    }

    public PostPreviewCardModel setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public PostPreviewCardModel setPostContent(String content)
    {
        this.postContent = content;
        return this;
    }

    public PostPreviewCardModel setPostTitle(String postTitle)
    {
        this.postTitle = postTitle;
        return this;
    }
}
