/*
 * Wraps one AppLinkData for a search result row; the setter returns the model so calls can be
 * chained.
 */
package com.syrino.android.features.search.models;

import com.syrino.android.data.json.AppLinkData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A link into the app found by search.
 */
public class SearchResultAppLinkModel extends BaseComponentModel<SearchResultAppLinkModel>
{
    /**
     * Reads made before any setter call find an empty AppLinkData rather than null.
     */
    private AppLinkData appLinkData = new AppLinkData();

    public AppLinkData getAppLinkData() { return appLinkData; }
    public SearchResultAppLinkModel setAppLinkData(AppLinkData appLinkData) { this.appLinkData = appLinkData; return this; }
}
