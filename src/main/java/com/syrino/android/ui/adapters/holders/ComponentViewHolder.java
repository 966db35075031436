package com.syrino.android.ui.adapters.holders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.ui.components.todo_base.BaseComponent;

/**
 * A view holder for a component whose view is already created; the item view is its root view.
 */
public class ComponentViewHolder<C extends BaseComponent> extends RecyclerView.ViewHolder
{
    public final C component;

    public ComponentViewHolder(@NonNull C component)
    {
        super(component.rootView);
        this.component = component;
    }

    public C getComponent()
    {
        return component;
    }
}
