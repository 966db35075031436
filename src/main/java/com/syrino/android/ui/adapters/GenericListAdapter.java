/*
 * Endless list adapter with a single body delegate: the handler creates a component per view
 * holder and fills it with the item at each bound position, after which the component renders
 * itself. Loading and footer rows come from MNAdapter.
 */
package com.syrino.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.syrino.android.ui.adapters.holders.ComponentViewHolder;
import com.syrino.android.ui.components.todo_base.BaseComponent;

import java.util.List;

/**
 * An endless list of one kind of item, each shown by a component that the handler creates and fills.
 */
public class GenericListAdapter<T> extends MNAdapter<T, List<T>>
{
    /**
     * The handler's creation method must return a new component each call, since each one backs
     * its own view holder.
     */
    public interface AdapterHandler<T>
    {
        BaseComponent<?, ?> onCreateComponent();

        void onPopulateComponent(BaseComponent<?, ?> component, T item);
    }

    public final AdapterHandler<T> handler;

    public GenericListAdapter(@NonNull InfiniteLoadingProvider<List<T>> loadListener, @NonNull AdapterHandler<T> handler)
    {
        super(loadListener);
        this.handler = handler;
        // Registered during construction, so every body position goes to this delegate.
        bodyManager.addDelegate(new AdapterDelegate<List<T>>()
        {
            @Override
            public boolean isForViewType(@NonNull List<T> items, int position)
            {
                // The only delegate, so it claims every item.
                return true;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent)
            {
                BaseComponent<?, ?> component = handler.onCreateComponent();
                // The view is created once per holder, against the parent, and reused across
                // binds.
                component.createView(LayoutInflater.from(parent.getContext()), parent);
                return new ComponentViewHolder<>(component);
            }

            @Override
            public void onBindViewHolder(@NonNull List<T> items, int position,
                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads)
            {
                BaseComponent<?, ?> component = ((ComponentViewHolder<?>) holder).getComponent();
                // The component is filled with the new item before rendering, so recycled holders
                // never render stale data.
                handler.onPopulateComponent(component, items.get(position));
                component.renderAndPopulate();
            }
        });
    }
}
