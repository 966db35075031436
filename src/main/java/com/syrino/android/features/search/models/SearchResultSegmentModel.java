/*
 * Wraps one SegmentData for a search result row, with a chaining setter and no click handling.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.data.json.space.SegmentData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A segment found by search.
 */
public class SearchResultSegmentModel extends BaseComponentModel<SearchResultSegmentModel>
{
    /**
     * Starts as an empty SegmentData until a setter replaces it.
     */
    private SegmentData segmentData = new SegmentData();

    public SegmentData getSegmentData() { return segmentData; }
    public SearchResultSegmentModel setSegmentData(SegmentData segmentData) { this.segmentData = segmentData; return this; }
}
