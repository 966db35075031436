/*
 * Binds the component_gif_picker_item layout: a ConstraintLayout root plus three descendants found
 * by id. Both inflate overloads end in bind, which looks the children up in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names the missing
 * id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * @see R.layout#component_gif_picker_item
 * @see ConstraintLayout
 */
public final class ComponentGifPickerItemBinding implements ViewBinding {
    @NonNull
    public final IconView errorLoadingIcon;

    @NonNull
    public final ShapeableImageView gifView;

    @NonNull
    public final SpinnerView selectedLoadingIcon;

    @NonNull
    public final ConstraintLayout root;

    public ComponentGifPickerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconView errorLoadingIcon, @NonNull ShapeableImageView gifView,
            @NonNull SpinnerView selectedLoadingIcon) {
        this.root = rootView;
        this.errorLoadingIcon = errorLoadingIcon;
        this.gifView = gifView;
        this.selectedLoadingIcon = selectedLoadingIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComponentGifPickerItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched for, so that after a break out of the labeled
        // block the error message names the view that was not found.
        int id;
        missingId: {
            id = R.ViewIds.error_loading_icon;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when no descendant has the id.
            IconView errorLoadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorLoadingIcon == null) {
                break missingId;
            }

            id = R.ViewIds.gif_view;
            ShapeableImageView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }

            id = R.ViewIds.selected_loading_icon;
            SpinnerView selectedLoadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedLoadingIcon == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ComponentGifPickerItemBinding((ConstraintLayout) rootView, errorLoadingIcon,
                    gifView, selectedLoadingIcon);
        }
        // Example: if gif_view is missing, id still equals R.ViewIds.gif_view at the break, so the
        // message carries its full resource name and selected_loading_icon is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComponentGifPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentGifPickerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here; attachToParent true needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.component_gif_picker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
