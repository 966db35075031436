/*
 * Binds the component_global_live_gallery layout, a FrameLayout root holding one included layout.
 * bind finds the included root by id and wraps it in a nested ComponentRecyclerBinding, so callers
 * reach the inner views through that binding rather than through a raw view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * @see R.layout#component_global_live_gallery
 * @see FrameLayout
 */
public final class ComponentGlobalLiveGalleryBinding implements ViewBinding {
    /**
     * A nested binding rather than a view: the included layout's views are reached through this
     * object.
     */
    @NonNull
    public final ComponentRecyclerBinding globalLiveSpaceGallery;

    @NonNull
    public final FrameLayout root;

    public ComponentGlobalLiveGalleryBinding(@NonNull FrameLayout rootView,
            @NonNull ComponentRecyclerBinding globalLiveSpaceGallery) {
        this.root = rootView;
        this.globalLiveSpaceGallery = globalLiveSpaceGallery;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComponentGlobalLiveGalleryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Kept as a plain View because it is only handed to the nested bind, not stored.
            View globalLiveSpaceGallery;
            id = R.ViewIds.global_live_space_gallery;
            globalLiveSpaceGallery = ViewBindings.findChildViewById(rootView, id);
            if (globalLiveSpaceGallery == null) {
                break missingId;
            }
            // This call runs outside the break path, so anything it throws passes straight up
            // instead of producing this method's missing-id message.
            ComponentRecyclerBinding binding_globalLiveSpaceGallery = ComponentRecyclerBinding.bind(globalLiveSpaceGallery);

            return new ComponentGlobalLiveGalleryBinding((FrameLayout) rootView,
                    binding_globalLiveSpaceGallery);
        }
        // With a single lookup, the only id this message can name is global_live_space_gallery.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComponentGlobalLiveGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentGlobalLiveGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters; attaching happens separately and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.component_global_live_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
