/*
 * Gives typed access to the component_file_attachment layout, whose root is itself a FileView.
 * Both inflate overloads end in bind, which casts the root instead of searching for children, so
 * fileView and root refer to the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.views.FileView;

/**
 * @see R.layout#component_file_attachment
 * @see FileView
 */
public final class ComponentFileAttachmentBinding implements ViewBinding {
    @NonNull
    public final FileView fileView;

    @NonNull
    public final FileView root;

    /**
     * bind passes the same view as both arguments, so the two fields are one view under two names.
     */
    public ComponentFileAttachmentBinding(@NonNull FileView rootView, @NonNull FileView fileView) {
        this.root = rootView;
        this.fileView = fileView;
    }

    @Override
    @NonNull
    public FileView getRoot() {
        return root;
    }

    @NonNull
    public static ComponentFileAttachmentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a FileView.
        return new ComponentFileAttachmentBinding((FileView) rootView, (FileView) rootView);
    }

    @NonNull
    public static ComponentFileAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentFileAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater uses parent only for layout parameters; the next
        // step adds the view itself, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.component_file_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
