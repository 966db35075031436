/*
 * Holds a found space page, stored as post data with its type tag; a click opens it through
 * ContentController as it would any post.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A space page found by search.
 */
public class SearchResultSpacePageModel extends BaseComponentModel<SearchResultSpacePageModel>
{
    private PostData postData = new PostData();
    private TypeData tagTypeData = new TypeData();

    public PostData getPostData() { return postData; }
    public SearchResultSpacePageModel setPostData(PostData postData) { this.postData = postData; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultSpacePageModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    /** Opens the post the result points at. */
    public void openPost()
    {
        // Uses the id of the PostData held at call time and requests a spinner while the page
        // loads.
        ContentController.selectPostId(postData.id).withSpinner(true).go();
    }

    /**
     * Same effect as openPost.
     */
    public void sendClickEvent() { openPost(); }
}
