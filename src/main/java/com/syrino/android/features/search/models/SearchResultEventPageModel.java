/*
 * Works out every row value on demand from the held PostData and type tag instead of storing
 * copies, so a setter call changes what the getters return at once. Each optional part has a
 * visibility getter that checks its source is not blank. Tapping the row opens the post through
 * ContentController.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

/**
 * An event page found by search: its title, text, image and space, as one result row.
 */
public class SearchResultEventPageModel extends BaseComponentModel<SearchResultEventPageModel>
{
    private PostData postData = new PostData();
    private TypeData tagTypeData = new TypeData();

    public PostData getPostData() { return postData; }
    public SearchResultEventPageModel setPostData(PostData postData) { this.postData = postData; return this; }

    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultEventPageModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    /** The name of the result's type, shown on its badge. */
    public String getName() { return tagTypeData.name; }
    /**
     * A name that is null, empty or only whitespace hides the badge; for example "  " gives false.
     */
    public boolean isTypeBadgeVisible() { return StringUtils.isNotBlank(tagTypeData.name); }

    public MNString getSpaceName() { return postData.getSpaceTag().getName(); }
    public boolean isSpaceNameVisible() { return postData.getSpaceTag().getName().isNotBlank(); }
    /**
     * The border takes the button colour from the theme that the post's space overrides with.
     */
    public MNColor getRightBorderColor() { return postData.getSpaceTag().getOverrideTheme().getButtonColor(); }

    public String getTitle() { return postData.title; }
    public String getBodyText() { return postData.text; }
    public boolean isDescriptionVisible() { return StringUtils.isNotBlank(postData.text); }

    public String getAvatarURL() { return postData.creator.avatarUrl; }
    public String getSupportText() { return postData.creator.getFullName(); }

    public String getArticleImageUrl() { return postData.mainImageUrl; }
    public boolean isArticleImageVisible() { return StringUtils.isNotBlank(postData.mainImageUrl); }
    /**
     * The play button follows the post's video flag alone, whether or not a main image is shown.
     */
    public boolean isPlayButtonVisible() { return postData.isVideo; }

    public void onClick()
    {
        ContentController.selectPostId(postData.id).withSpinner(true).go();
    }
}
