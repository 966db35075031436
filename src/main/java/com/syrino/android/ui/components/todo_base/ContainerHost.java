package com.syrino.android.ui.components.todo_base;

import android.content.Intent;

import com.syrino.android.ui.fragments.component.BaseComponentFragment;

/**
 * Something that hosts a stack of component fragments (a container dialog) and can be dismissed.
 */
public interface ContainerHost {

    boolean hasMultipleFragments();

    void pushContainerFragment(BaseComponentFragment fragment);

    void pushContainerFragment(BaseComponentFragment fragment, boolean shouldPushToBackstack, int animation);

    void popContainerFragment();

    boolean popToContainerFragment(Class fragmentClass);

    void dismissHost();

    void setReturnIntent(Intent returnIntent);
}
