/*
 * Carries the found comment and the result's type tag; both setters return the model for chaining,
 * and nothing here starts navigation.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.data.json.CommentData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A comment found by search; opening it shows its post at the comment.
 */
public class SearchResultCommentModel extends BaseComponentModel<SearchResultCommentModel>
{
    private CommentData commentData = new CommentData();
    /**
     * The type tag defaults to an empty TypeData, so a result without one still has an object to
     * read.
     */
    private TypeData tagTypeData = new TypeData();

    public CommentData getCommentData() { return commentData; }
    public SearchResultCommentModel setCommentData(CommentData commentData) { this.commentData = commentData; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultCommentModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

}
