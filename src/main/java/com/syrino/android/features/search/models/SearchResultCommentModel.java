package com.syrino.android.features.search.models;

import com.syrino.android.data.json.CommentData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A comment found by search; opening it shows its post at the comment.
 */
public class SearchResultCommentModel extends BaseComponentModel<SearchResultCommentModel>
{
    private CommentData commentData = new CommentData();
    private TypeData tagTypeData = new TypeData();

    public CommentData getCommentData() { return commentData; }
    public SearchResultCommentModel setCommentData(CommentData commentData) { this.commentData = commentData; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultCommentModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    private final Function0<Unit> onClicked = () -> {
        ContentController.selectPostId(commentData.postId).withScrollToCommentId(commentData.id).withSpinner(true).go();
        return Unit.INSTANCE;
    };

    public Function0<Unit> getOnClicked() { return onClicked; }
}
