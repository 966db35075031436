package com.syrino.android.features.search.models;

import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An article found by search.
 */
public class SearchResultArticleModel extends BaseComponentModel<SearchResultArticleModel>
{
    private PostData postData = new PostData();
    private TypeData tagTypeData = new TypeData();

    public PostData getPostData() { return postData; }
    public SearchResultArticleModel setPostData(PostData postData) { this.postData = postData; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultArticleModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    /** Opens the post the result points at. */
    public void openPost()
    {
        ContentController.selectPostId(postData.id).withSpinner(true).go();
    }

    private final Function0<Unit> onClicked = () -> { openPost(); return Unit.INSTANCE; };

    public Function0<Unit> getOnClicked() { return onClicked; }
}
