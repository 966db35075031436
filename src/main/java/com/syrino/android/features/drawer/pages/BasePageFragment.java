/*
 * Base class for drawer pages. It holds a drawer host that is handed in from outside and reports
 * its primary space context as a disabled space built from this fragment. Each subclass decides
 * whether its context is valid.
 */
package com.syrino.android.features.drawer.pages;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.features.drawer.DrawerHost;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

import app.navigation.DisabledSpaces;

public abstract class BasePageFragment extends FullComponentFragment implements DisableSpaceContext
{
    /**
     * Stays null until attachDrawerHost is called, so getDrawerHost returns null before that.
     */
    public DrawerHost drawerHost;

    public final void attachDrawerHost(DrawerHost drawerHost)
    {
        this.drawerHost = drawerHost;
    }

    public final DrawerHost getDrawerHost()
    {
        return this.drawerHost;
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    public abstract boolean isContextValid();
}
