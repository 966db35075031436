package com.syrino.android.ui.fragments.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.ComponentGroup;
import com.syrino.android.ui.components.todo_base.ContainerHost;
import com.syrino.android.ui.components.todo_base.DummyContainerHost;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Abstract Fragment implementation that supports
 * component-oriented development.
 */
public abstract class BaseComponentFragment extends MBFragment
{
    /**
     * Keyed by the layout ID passed to createGroup. Each entry pairs the container ViewGroup with
     * the ComponentGroup whose components are attached to it.
     */
    public SparseArray<Pair<ViewGroup, ComponentGroup>> componentGroups;
    public ContainerHost mHost;
    public MBDialog mHostDialog;
    /**
     * Set on the first onCreateView. When it is set and reinitializeOnCreate() returns false, the
     * existing mView is rebound and not inflated again.
     */
    public boolean initialized = false;
    public View mView;

    public BaseComponentFragment()
    {
        this.componentGroups = new SparseArray<>();
    }

    /**
     * Called when we want to assign the layout for this fragment.
     *
     * @return The resource ID of the layout.
     */
    public abstract int getLayout();

    /**
     * Configure our containers and respective layouts here.
     */
    public abstract void onSetupContainer();

    /**
     * Here we can inject our components to any available layout.
     */
    public abstract void onSetupComponents();

    /**
     * Here we can set our components to the layouts
     * that were setup when {@link #onSetupContainer()} was run.
     *
     * @param inflater  The LayoutInflater object that can be used to inflate
     *                  any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.  The fragment should not add the view itself,
     *                  but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    public abstract void onCreateComponents(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Called from {@link #onDestroy()}; here we can release any
     * configurations/assets held by this fragment.
     */
    public void onViewDestroy()
    {
    }

    /**
     * Provides control for fragments subclasses so that views in this fragment can
     * be reused between calls to {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * to avoid things like recreating the view hierarchy. Should return false if the
     * fragment should recreate its views when next {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * is called.
     *
     * @return True if the fragment should reinitialize by recreating its views,
     * false if it should just rebind to its existing views
     */
    public boolean reinitializeOnCreate()
    {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: no inflation and no setup callbacks. The old groups and components stay in
        // place, and only the view binding is renewed against the retained mView.
        if(initialized && !reinitializeOnCreate())
        {
            unbinder = ButterKnife.bind(this, mView);
        }
        else
        {
            // This order is required. Inflation must come before binding so the bound fields
            // exist. Groups are cleared before onSetupContainer re-registers them, otherwise
            // append would add duplicate keys. Components are set up before onCreateComponents
            // turns them into views.
            initialized = true;
            mView = inflater.inflate(getLayout(), container, false);
            unbinder = ButterKnife.bind(this, mView);
            // Without this, a second full pass would append a second entry under each layout ID.
            componentGroups.clear();
            onSetupContainer();
            onSetupComponents();
            onCreateComponents(inflater, container, savedInstanceState);
        }
        return mView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs after the framework's onDestroy, so the subclass release hook sees an
        // already-destroyed fragment.
        onViewDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume renders all groups again, not only the first one. Work done in
        // renderAndPopulate must therefore be safe to repeat.
        renderAndPopulate();
    }

    /**
     * Any initial-rendering workloads can be leveraged here.
     * This gets called from {@link #onResume()}.
     */
    public void renderAndPopulate()
    {
        // Goes through groups in ascending key order, because SparseArray keeps its keys sorted.
        for(int i=0, size = componentGroups.size(); i<size; i++)
        {
            ComponentGroup group = componentGroups.valueAt(i).second;
            group.renderAndPopulate();
        }
        onRender();
    }

    /** Hook run after each render of the groups. */
    public void onRender() {}

    /**
     * @return the root view that was generated by inflating the target layout.
     * If null, this means the view was not created.
     */
    @Nullable
    public View getRootView()
    {
        return mView;
    }

    /**
     * You can set the background color to the
     * main container, if available.
     *
     * @param color The target color value.
     */
    abstract public void setBackgroundColor(@ColorInt int color);

    /**
     * You can set the background color to the
     * main container, if available.
     *
     * @param color The MNColor value.
     */
    abstract public void setBackgroundColor(MNColor color);

    /**
     * You can keep track of which components have
     * been associated to their respective layouts.
     *
     * @param layoutId An ID constant for the layout.
     * @param layout   The target layout.
     */
    public void createGroup(int layoutId, ViewGroup layout)
    {
        // append does not replace an existing key. Calling this twice with the same ID before
        // clear() can leave duplicate entries.
        componentGroups.append(layoutId, new Pair<>(layout, new ComponentGroup()));
    }

    /**
     * You can re-use this method to identify which layout
     * does a specific ID corresponds to.
     *
     * @param layoutId An ID constant used to identify a layout.
     * @return The assigned layout.
     */
    public ViewGroup getViewGroup(int layoutId)
    {
        // Throws NullPointerException when no group was created for layoutId, unlike
        // getComponentGroup, which returns null.
        return componentGroups.get(layoutId).first;
    }

    /**
     * You can re-use this method to identify which component
     * group does a specific ID corresponds to.
     *
     * @param layoutId An ID constant used to identify a layout/component group.
     * @return The assigned subGroup of components or null if not found.
     */
    public ComponentGroup getComponentGroup(int layoutId)
    {
        if (componentGroups.get(layoutId) == null) { return null; }

        return componentGroups.get(layoutId).second;
    }

    /**
     * You can use this method to append a component
     * to its associated layout AND add it to the respective
     * sub-group for further controls (ie. renderAndPopulate).
     *
     * @param layoutId An ID constant used to identify a layout.
     * @param component The target component.
     */
    public void addComponent(int layoutId, BaseComponent component)
    {
        // An index of -1 adds the component at the end of both the group and the container.
        addComponent(layoutId, component, -1);
    }

    /**
     * You can use this method to append a component
     * to its associated layout AND add it to the respective
     * sub-group for further controls (ie. renderAndPopulate)
     * while injecting at any index position.
     *
     * @param layoutId An ID constant used to identify a layout.
     * @param component The target component.
     * @param index integer pointing to the stack position.
     */
    public void addComponent(int layoutId, BaseComponent component, int index)
    {
        // Both lookups assume createGroup already ran for layoutId. An unknown ID fails here with
        // a NullPointerException.
        ComponentGroup group = getComponentGroup(layoutId);
        ViewGroup container = getViewGroup(layoutId);

        //Add it to its respective collection
        group.addComponent(component, index);
        // The view is inflated against the root view only so it gets layout params, and it is not
        // attached there. If createView hands back a view that already has a parent, it is
        // detached first, because addView throws IllegalStateException for a child that still has
        // a parent.
        View componentView = component.createView(getLayoutInflater(), ((ViewGroup) mView), null);
        if(componentView.getParent() != null)
        {
            ((ViewGroup) componentView.getParent()).removeView(componentView);
        }

        //Attach into its row layout
        container.addView(componentView, index);

    }

    /**
     * You can use this method to clear all components that have
     * been appended into a specific layout AND their respective
     * collection from which they were added.
     *
     * @param layoutId The corresponding layout where to isolate.
     */
    public void clearComponents(int layoutId)
    {
        // The component collection and the attached views are cleared together so they do not
        // drift apart.
        ComponentGroup group = getComponentGroup(layoutId);
        ViewGroup container = getViewGroup(layoutId);

        group.clear();
        container.removeAllViews();
    }

    /**
     * You can use this method remove a component
     * from its associated layout AND remove it from the respective
     * sub-group for further controls (ie. renderAndPopulate).
     *
     * @param layoutId An ID constant used to identify a layout.
     * @param component The target component.
     * @return index integer pointing to the stack position.
     */
    public int removeComponent(int layoutId, BaseComponent component)
    {
        ComponentGroup group = getComponentGroup(layoutId);
        ViewGroup container = getViewGroup(layoutId);

        //Reset row Layout
        int index = container.indexOfChild(component.getRootView());
        // When the view is not found, the group is left untouched and -1 is returned.
        if(index != -1) {
            container.removeViewAt(index);
            group.removeComponent(component);
        }

        return index;
    }

    /**
     * You can use this method to replace a component by
     * another one or multiple components from the same layout
     * AND from the respective sub-group of components. It
     * also allows the target component to be replaced by
     * more than one component.
     *
     * The order in which the new components are injected
     * will follow the stack in which the replacements
     * were set into the invocation:
     *
     * (first) COMP_1 / COMP_2 / COMP_3 (last)
     *
     * @param layoutId The corresponding layout where to isolate.
     * @param target The target component to be replaced.
     * @param replacements (varargs) The replacements to be injected into the same position index
     *                     as the target component being replaced.
     */
    public void replaceComponent(int layoutId, BaseComponent target, BaseComponent... replacements)
    {
        // Nothing is inserted when the target is not present, so the replacements are dropped
        // without notice.
        int index = removeComponent(layoutId, target);
        if(index != -1) {
            // Every replacement is inserted at the same index, and each one pushes the earlier
            // ones down. Reversing the array keeps the caller's order. For [A, B, C] at index 2,
            // inserting C, then B, then A gives A, B, C at positions 2, 3 and 4. The caller's
            // varargs array is reversed in place.
            ArrayUtils.reverse(replacements);
            for (BaseComponent replacement : replacements) {
                addComponent(layoutId, replacement, index);
            }
        }
    }

    /**
     * You can use this method to replace a component by
     * another one or multiple components from the same layout
     * AND from the respective sub-group of components. It
     * also allows the target component to be replaced by
     * more than one component.
     *
     * The order in which the new components are injected
     * will follow the stack in which the replacements
     * were set into the invocation:
     *
     * (first) COMP_1 / COMP_2 / COMP_3 (last)
     *
     * @param layoutId The corresponding layout where to isolate.
     * @param target The target component to be replaced.
     * @param replacements The replacements to be injected into the same position index
     *                     as the target component being replaced.
     */
    public void replaceComponent(int layoutId, BaseComponent target, List<BaseComponent> replacements)
    {
        // Copies the list so that the in-place reversal does not reorder the caller's list.
        replaceComponent(layoutId, target, replacements.toArray(new BaseComponent[replacements.size()]));
    }

    public void attachContainerHost(ContainerHost host) {
        mHost = host;
    }

    /**
     * Returns the attached hosting dialog.
     */
    public MBDialog getHostDialog() {
        return mHostDialog;
    }

    public void attachHostDialog(MBDialog dialog) {
        mHostDialog = dialog;
    }

    /**
     * Never returns null. With no host attached, it returns a new DummyContainerHost on every
     * call.
     */
    public ContainerHost getContainerHost() {
        if (mHost == null) {
            return new DummyContainerHost();
        }
        return mHost;
    }

    @NonNull
    @Override
    public Context getViewContext() {
        // Uses the inflated view's context once it exists, and the fragment's default before then.
        if (mView != null) {
            return mView.getContext();
        } else {
            return super.getViewContext();
        }
    }
}
