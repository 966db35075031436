/*
 * Wraps the component_frame layout, a lone FrameLayout with no child views to look up; inflate
 * builds the view and bind only checks and casts the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

/**
 * @see R.layout#component_frame
 * @see FrameLayout
 */
public final class ComponentFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public ComponentFrameBinding(@NonNull FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComponentFrameBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException naming the argument before any cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ComponentFrameBinding((FrameLayout) rootView);
    }

    @NonNull
    public static ComponentFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; attaching is done separately and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.component_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
