/*
 * Provides a ContainerHost that does nothing for any fragment-stack operation, reports a single
 * fragment and fails every pop-to request. Only dismissHost has an effect: it hands off to
 * FragmentNavigator's back-press handling.
 */
package com.syrino.android.ui.components.todo_base;

import android.content.Intent;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.ui.fragments.component.BaseComponentFragment;

public class DummyContainerHost implements ContainerHost {

    @Override
    public boolean hasMultipleFragments() { return false; }

    @Override
    public void pushContainerFragment(BaseComponentFragment fragment) {}

    @Override
    public void pushContainerFragment(BaseComponentFragment fragment, boolean enableDepthRules, int stackSizeThatDisallowsNotification) {}

    @Override
    public void popContainerFragment() {}

    /**
     * Always false, because there is no stack to search.
     */
    @Override
    public boolean popToContainerFragment(Class containerfragmentClass) { return false; }

    @Override
    public void dismissHost() { FragmentNavigator.handleBackPressed(); }

    @Override
    public void setReturnIntent(Intent returnIntent) {}

}
