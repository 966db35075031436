/*
 * Hosts a vertical stack of BaseComponent views and keeps a ComponentGroup in step with the child
 * views. Adding registers the component in the group, builds its view with this layout as parent,
 * inserts that view, renders it and reapplies margins across the group. Removing finds the
 * component's root view among the children and drops it from both. renderAndPopulate re-renders
 * every component in the group.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.ComponentGroup;
import com.syrino.android.ui.utils.ViewHelper;

import org.apache.commons.lang3.ArrayUtils;

public class SimpleContainerView extends LinearLayout
{
    public LayoutInflater inflater;
    public ComponentGroup componentGroup;

    public SimpleContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        this.componentGroup = new ComponentGroup();
    }

    public void addComponent(BaseComponent baseComponent)
    {
        // An index of -1 makes addView append the view after every existing child.
        addComponent(baseComponent, -1);
    }

    public int removeComponent(BaseComponent baseComponent)
    {
        StringUtil.formatNumberedTemplate("Removing Component {0}", baseComponent.getClass().getSimpleName());
        // A result of -1 means the root view is not a child here, so nothing is removed and the
        // component stays in the group.
        int index = this.indexOfChild(baseComponent.getRootView());

        if(index != -1)
        {
            this.removeViewAt(index);
            this.componentGroup.removeComponent(baseComponent);
        }

        return index;
    }

    public void renderAndPopulate()
    {
        this.componentGroup.renderAndPopulate();
        this.componentGroup.applyMargins(this);
    }

    public void replaceComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        StringUtil.formatNumberedTemplate("Replacing Component {0}", oldComponent.getClass().getSimpleName());
        // If the old component is not a child, none of the new components are added. Otherwise,
        // for index 2 and new components A and B, newComponents is reversed in place to B, A, and
        // each insert at 2 pushes the previous one right, ending with A at 2 and B at 3.
        int index = this.removeComponent(oldComponent);

        if(index != -1)
        {
            // Inserting at the same index in reverse keeps the original order
            ArrayUtils.reverse(newComponents);
            for(BaseComponent baseComponent : newComponents){
                this.addComponent(baseComponent, index);
            }
        }
    }

    public void addComponent(BaseComponent baseComponent, int index)
    {
        StringUtil.formatNumberedTemplate("Adding Component {0}", baseComponent.getClass().getSimpleName());
        this.componentGroup.addComponent(baseComponent);

        View view = baseComponent.createView(this.inflater, this, null);

        // addView throws if the view already has a parent, so a view still attached elsewhere is
        // detached first.
        if(view.getParent() != null)
        {
            ((ViewGroup)view.getParent()).removeView(view);
        }

        addView(view, index);

        // Only the new component is rendered, but margins are reapplied for the whole group.
        baseComponent.renderAndPopulate();
        this.componentGroup.applyMargins(this);
    }

    public void withBodyMargins(@Nullable Integer left, @Nullable Integer top, @Nullable Integer right, @Nullable Integer bottom)
    {
        ViewHelper.alterMargins(this, left, top, right, bottom);
    }
}
