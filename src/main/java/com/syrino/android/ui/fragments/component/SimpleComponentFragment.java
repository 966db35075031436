/*
 * Hosts components in a single vertical container: onSetupContainer binds group 0 to mContainer,
 * and onCreateComponents inflates each component of that group into it, detaching any view that
 * already has a parent and then applying the group's margins. The add, replace, remove, clear and
 * margin methods all act on group 0.
 */
package com.syrino.android.ui.fragments.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.ComponentGroup;

public abstract class SimpleComponentFragment extends BaseComponentFragment
{
    @BindView(R.id.container) public LinearLayout mContainer;

    @Override
    public int getLayout()
    {
        return R.layout.container_simple_fragment;
    }

    //region Lifecycle Events
    @Override
    public void onCreateComponents(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ComponentGroup group = getComponentGroup(0);
        ViewGroup viewGroup = getViewGroup(0);

        StringUtil.formatNumberedTemplate("Creating {0} Components", group.size());

        for(BaseComponent component : group)
        {
            // Each component creates its view with the same inflater, parent and saved state.
            View view = component.createView(inflater, container, savedInstanceState);

            // addView throws IllegalStateException for a view that already has a parent, so a
            // reused view is detached first.
            if(view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);

            viewGroup.addView(view);
        }

        // Margins are applied once the group's views are in place.
        group.applyMargins(viewGroup);
    }

    @Override
    public void onSetupContainer()
    {
        // Group 0 must be bound to mContainer before any component of it is added.
        createGroup(0, mContainer);
    }

    //endregion Lifecycle Events

    //region Public Methods

    /* Adding Components */
    public void addBodyComponent(BaseComponent... components)
    {
        // Each component is appended to group 0 in the order given.
        for(BaseComponent component : components)
            addComponent(0, component);
    }

    public void addBodyComponent(int index, BaseComponent... components)
    {
        // Each component is inserted after the previous one, so a call with several components keeps
        // them in the order passed.
        for(BaseComponent component : components)
            addComponent(0, component, index < 0 ? index : index++);
    }

    /* Replacing Components */
    public void replaceBodyComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        replaceComponent(0, oldComponent, newComponents);
    }

    /* Removing Components */
    public void removeBodyComponent(BaseComponent component)
    {
        removeComponent(0, component);
    }

    /* Clearing Components */
    public void clearBodyComponents()
    {
        clearComponents(0);
    }
    //endregion Public Methods

    //region Viewgroup Styling
    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        mContainer.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(MNColor color)
    {
        // The MNColor is resolved against this fragment before being applied.
        mContainer.setBackgroundColor(color.get(this));
    }

    public void withBodyBackgroundColor(@ColorInt int backgroundColor)
    {
        getViewGroup(0).setBackgroundColor(backgroundColor);
    }
    //endregion Viewgroup Styling

    //region Margins
    public void withBodyMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        // Sets group 0's margins in pixels; each side may be null.
        getComponentGroup(0)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);
    }

    public void withBodyMarginsRes(
            @Nullable Integer left,
            @Nullable Integer right,
            @Nullable Integer top,
            @Nullable Integer bottom)
    {
        // Non-null dimension ids are resolved to pixels before delegating; a null side stays null.
        withBodyMargins(
                left != null ? resolveDimen(left) : null,
                right != null ? resolveDimen(right) : null,
                top != null ? resolveDimen(top) : null,
                bottom != null ? resolveDimen(bottom) : null);
    }

    //endregion Margins
}
