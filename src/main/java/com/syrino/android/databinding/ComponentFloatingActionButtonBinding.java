/*
 * Gives typed access to the component_floating_action_button layout, whose root is a single
 * FloatingActionButton. Both inflate overloads funnel into bind, which checks for null and casts
 * the root, storing it as both floatingActionButton and root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;

/**
 * @see R.layout#component_floating_action_button
 * @see FloatingActionButton
 */
public final class ComponentFloatingActionButtonBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton floatingActionButton;

    @NonNull
    public final FloatingActionButton root;

    /**
     * bind passes the one root view for both parameters, so the two fields hold the same button.
     */
    public ComponentFloatingActionButtonBinding(@NonNull FloatingActionButton rootView,
            @NonNull FloatingActionButton floatingActionButton) {
        this.root = rootView;
        this.floatingActionButton = floatingActionButton;
    }

    @Override
    @NonNull
    public FloatingActionButton getRoot() {
        return root;
    }

    @NonNull
    public static ComponentFloatingActionButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens; a root of any other class fails here with ClassCastException.
        return new ComponentFloatingActionButtonBinding((FloatingActionButton) rootView, (FloatingActionButton) rootView);
    }

    @NonNull
    public static ComponentFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated button gets no parent layout parameters and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the view by hand when asked, so attachToParent true
        // requires a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.component_floating_action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
