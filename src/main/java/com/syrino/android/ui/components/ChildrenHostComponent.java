/*
 * Base for components that keep child components in a ComponentGroup and mirror them as views
 * inside an attached LinearLayout. Children may be added at any time, but their views are inserted
 * only once a container is attached, the layout is initialized and an inflater exists.
 * populateView rebuilds the container from the group. childPolicy decides whether children are
 * accepted and whether loadChildren calls dynamicChildLoader: never for 0 or 1, once for 2 while
 * the group is empty, and on every call otherwise. Mutators return this cast to C so calls can be
 * chained.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import com.syrino.android.ui.components.todo_base.ComponentGroup;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public abstract class ChildrenHostComponent<C extends BaseComponent, M extends BaseComponentModel>
		extends BaseComponent<C, M>
{
	public static final int AT_START = 0;
	public static final int AT_END   = -1;
	// 0: no children, 1: static children, 2: loaded once, 3: loaded on every request
	public int childPolicy = 1;

	public ComponentGroup                              children           = new ComponentGroup();
	/**
	 * Receives this component and a consumer to call with the loaded children. The consumer adds
	 * them and then runs the loadChildren callback.
	 */
	public   MNBiConsumer<C, MNConsumer<List<BaseComponent>>> dynamicChildLoader = null;

	/**
	 * Stays null until attachChildContainer is called, and view work is skipped while it is null.
	 */
	public LinearLayout childContainer;

	public ChildrenHostComponent(M model)
	{
		super(model);
	}

	public C addChild(BaseComponent component)
	{
		return this.addChild(component, AT_END);
	}

	public C addChild(BaseComponent component, int index)
	{
		// Policy 0 accepts no children
		if (this.childPolicy == 0)
			return (C) this;

		// The group is updated even when views can't be built yet, so populateView can create them
		// later.
		this.children.addComponent(component, index);
		if (this.isContainerAttached() && this.isLayoutInitialized() && this.hasInflater())
		{
			View childView;
			// An existing root view is reused rather than created again.
			if (component.hasRootView())
				childView = component.getRootView();
			else
				childView = component.createView(this.mInflater, this.childContainer, this.mSavedInstanceState);

			// An Android view can have only one parent, and addView throws if it already has one,
			// so it is detached first.
			if (childView.getParent() != null)
			{
				ViewGroup parent = (ViewGroup) childView.getParent();
				parent.removeView(childView);
			}
			// The view goes in at the same index as in the group, so both orders match.
			this.childContainer.addView(childView, index);
			component.renderAndPopulate();
		}
		return (C) this;
	}

	public void replaceChild(BaseComponent toReplace, List<BaseComponent> newComponents)
	{
		this.replaceChild(toReplace, newComponents.toArray(new BaseComponent[0]));
	}

	public void replaceChild(BaseComponent toReplace, BaseComponent... newComponents)
	{
		// Without an initialized layout and an inflater, nothing is removed or added.
		if (!this.isLayoutInitialized() || !this.hasInflater())
			return;

		// location is the old child's index among the container's views, or -1 when its root view
		// isn't there. In that case the new components are not added.
		int location = removeChild(toReplace);
		if (location == -1)
			return;

		// With no replacements, the old child is simply removed.
		if (newComponents.length <= 0)
			return;

		// The array is reversed in place, and callers can see this. Inserting each element at the
		// same location then restores the order: for [A, B] at 2, B goes in first, then A lands at
		// 2 and B at 3.
		ArrayUtils.reverse(newComponents);
		for (BaseComponent childComponent : newComponents)
			this.addChild(childComponent, location);
	}

	public void attachChildContainer(LinearLayout childContainer)
	{
		this.childContainer = childContainer;
	}

	public void clearChildren()
	{
		this.clearChildrenViews();
		this.children.clear();
	}

	public void clearChildrenViews()
	{
		// Only views are removed, and the group is left as it is.
		if (this.isContainerAttached() && this.isLayoutInitialized())
			this.childContainer.removeAllViews();
	}

	@Nullable
	public BaseComponent getChildAt(int index)
	{
		if (index >= 0 && index < this.children.size())
			return this.children.get(index);

		return null;
	}

	public LinearLayout getChildContainer()
	{
		return this.childContainer;
	}

	public int getChildCount()
	{
		return this.children.size();
	}

	public int getChildPolicy()
	{
		return this.childPolicy;
	}

	public boolean hasChild(BaseComponent component)
	{
		return this.children.containsComponent(component);
	}

	public boolean hasChildren()
	{
		return !this.children.isEmpty();
	}

	public boolean isContainerAttached()
	{
		return this.childContainer != null;
	}

	public boolean isDynamic()
	{
		return this.childPolicy == 2 || this.childPolicy == 3;
	}

	public void loadChildren(MNAction callback)
	{
		if (this.dynamicChildLoader == null)
		{
			// With no loader, the callback runs at once whatever the policy.
			MNCallback.safeInvoke(callback);
			return;
		}

		// Policy 3, and any value not listed, falls through to a fresh load.
		switch (this.childPolicy)
		{
			case 0:
			case 1:
				MNCallback.safeInvoke(callback);
				return;
			case 2:
				if (this.hasChildren())
				{
					MNCallback.safeInvoke(callback);
					return;
				}
				break;
		}

		// Existing children are cleared so loaded results replace them instead of adding to them.
		// The callback runs only after the loader delivers.
		this.clearChildren();
		this.dynamicChildLoader.accept(
				(C) this,
				result -> {
					for (BaseComponent child : result)
						this.addChild(child);
					MNCallback.safeInvoke(callback);
				}
		);
	}

	@Override
	public void populateView()
	{
		super.populateView();
		if (!this.isLayoutInitialized())
			return;

		if (!this.isContainerAttached())
			return;

		if (!this.hasInflater())
			return;

		if (!this.hasChildren())
		{
			// An empty group leaves an empty container.
			this.clearChildrenViews();
			return;
		}
		for (BaseComponent childComponent : this.children)
		{
			// createView runs for every child on each populate, whereas addChild reuses an
			// existing root view.
			View childView = childComponent.createView(this.mInflater, this.childContainer, this.mSavedInstanceState);
			if (childView.getParent() != null)
			{
				ViewGroup parent = (ViewGroup) childView.getParent();
				parent.removeView(childView);
			}
			this.childContainer.addView(childView);
			childComponent.renderAndPopulate();
		}
		// Margins are applied once, after all child views are in the container.
		this.children.applyMargins(this.childContainer);
	}

	/**
	 * @return index child was removed from. Or -1 if child was not removed
	 */
	public int removeChild(BaseComponent component)
	{
		if (!this.isContainerAttached() || !this.isLayoutInitialized())
			return -1;

		// The child is found by its root view. A child whose view is not in the container returns
		// -1 and stays in the group.
		int index = this.childContainer.indexOfChild(component.getRootView());
		if (index != -1)
		{
			this.childContainer.removeViewAt(index);
			this.children.removeComponent(component);
		}
		return index;
	}

	public void removeChildAt(int index)
	{
		if (index < 0 || index >= this.children.size())
			return;

		BaseComponent component = this.children.get(index);
		// index is a group position. The removal then works through the container's view index.
		this.removeChild(component);
	}

	public C setChildPolicy(int childPolicy)
	{
		this.childPolicy = childPolicy;
		// Policy 0 drops existing children, and the re-render then empties the container, since
		// populateView finds no children.
		if (this.childPolicy == 0)
			this.children.clear();

		this.renderAndPopulate();
		return (C) this;
	}

	public C setDynamicChildLoader(MNBiConsumer<C, MNConsumer<List<BaseComponent>>> loader)
	{
		this.dynamicChildLoader = loader;
		return (C) this;
	}
}
