package com.syrino.android.app.analytics;

import java.io.Serializable;

/**
 * Where an action happened, for analytics: the screen a component sits on. Serializable so it can
 * travel in fragment arguments.
 */
public class AnalyticsContext implements Serializable
{
    public String screenName = "";

    public AnalyticsContext setScreenName(String screenName)
    {
        this.screenName = screenName == null ? "" : screenName;
        return this;
    }
}
