/*
 * Wraps the component_html layout, whose root is a single WebView; there are no child views to
 * find, so bind only checks the root for null, casts it and stores it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

/**
 * @see R.layout#component_html
 * @see WebView
 */
public final class ComponentHtmlBinding implements ViewBinding {
    @NonNull
    public final WebView root;

    public ComponentHtmlBinding(@NonNull WebView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return root;
    }

    @NonNull
    public static ComponentHtmlBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException naming the argument before the cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a WebView.
        return new ComponentHtmlBinding((WebView) rootView);
    }

    @NonNull
    public static ComponentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout parameters; attachToParent true then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.component_html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
