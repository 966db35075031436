/*
 * Holds a found event and its type tag, and on a click opens the event through ContentController
 * as a post.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.data.json.TypeData;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * An event found by search.
 */
public class SearchResultEventModel extends BaseComponentModel<SearchResultEventModel>
{
    /**
     * Starts at the shared empty event until setEvent replaces it.
     */
    private Event event = Event.Companion.getEMPTY();
    private TypeData tagTypeData = new TypeData();

    public Event getEvent() { return event; }
    public SearchResultEventModel setEvent(Event event) { this.event = event; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultEventModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    public void onClick()
    {
        // The event's instance index is sent along with its id, so the opened post matches this
        // instance, and a spinner is requested while it loads.
        ContentController.selectPostId(event.getId()).withInstanceIndex(event.getInstanceIndex()).withSpinner(true).go();
    }
}
