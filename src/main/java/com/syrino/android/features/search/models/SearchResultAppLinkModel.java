package com.syrino.android.features.search.models;

import com.syrino.android.data.json.AppLinkData;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

/**
 * A link into the app found by search; opening it follows the link.
 */
public class SearchResultAppLinkModel extends BaseComponentModel<SearchResultAppLinkModel>
{
    private AppLinkData appLinkData = new AppLinkData();

    public AppLinkData getAppLinkData() { return appLinkData; }
    public SearchResultAppLinkModel setAppLinkData(AppLinkData appLinkData) { this.appLinkData = appLinkData; return this; }

    /** Follows the link when its row is tapped. */
    public void emit(Object component)
    {
        UrlUtil.handleUrl(appLinkData.link);
    }
}
