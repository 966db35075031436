/*
 * Pairs a found member with the space the row describes them in; the setters return the model for
 * chaining.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A member found by search, described in the context of a space.
 */
public class SearchResultMemberModel extends BaseComponentModel<SearchResultMemberModel>
{
    private MemberData memberData = new MemberData();
    /**
     * Until setSpaceContext is called, the context is the shared empty space object, so reads get
     * that instead of null.
     */
    private OwnableSpace spaceContext = OwnableSpace.EMPTY.INSTANCE;

    public MemberData getMemberData() { return memberData; }
    public SearchResultMemberModel setMemberData(MemberData memberData) { this.memberData = memberData; return this; }
    public OwnableSpace getSpaceContext() { return spaceContext; }
    public SearchResultMemberModel setSpaceContext(OwnableSpace spaceContext) { this.spaceContext = spaceContext; return this; }
}
