/*
 * Holds a found space and its type tag; a click sends a command to navigate to that space by its
 * id.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.data.json.TypeData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import com.syrino.android.utils.NavigationKt;

/**
 * A space found by search; opening it shows the space.
 */
public class SearchResultSolmeBexModel extends BaseComponentModel<SearchResultSolmeBexModel>
{
    /**
     * Starts at the shared empty space until setSolmeBex replaces it, so a click can read an id
     * either way.
     */
    private SolmeBex solmeBex = SolmeBex.EMPTY.INSTANCE;
    private TypeData tagTypeData = new TypeData();

    public SolmeBex getSolmeBex() { return solmeBex; }
    public SearchResultSolmeBexModel setSolmeBex(SolmeBex solmeBex) { this.solmeBex = solmeBex; return this; }
    public TypeData getTagTypeData() { return tagTypeData; }
    public SearchResultSolmeBexModel setTagTypeData(TypeData tagTypeData) { this.tagTypeData = tagTypeData; return this; }

    public void onClick()
    {
        // The id is read at click time, so setting a new space later changes where the tap leads.
        NavigationKt.sendNavigationCommand(new NavigateToSpace(solmeBex.getId()));
    }
}
