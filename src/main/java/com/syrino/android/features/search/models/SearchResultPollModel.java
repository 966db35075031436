/*
 * Holds a poll result as a PostData plus its type tag; it has no click handling of its own.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A poll found by search.
 */
public class SearchResultPollModel extends BaseComponentModel<SearchResultPollModel>
{
    /**
     * The poll is stored as ordinary post data, starting empty.
     */
    private PostData pollData = new PostData();
    private TypeData tagTypeData = new TypeData();

    public PostData getPollData() { return pollData; }
    public SearchResultPollModel setPollData(PostData pollData) { this.pollData = pollData; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultPollModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }
}
