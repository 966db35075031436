/*
 * Wraps a LinearLayout root with one required nested LinearLayout child exposed as tagContainer.
 * bind finds that child or throws naming tag_container, and the inflate overloads inflate the
 * layout and delegate to bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binding for component_tag.
 */
public final class ComponentTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A separate LinearLayout looked up among the root's children, not the root itself.
   */
  @NonNull
  public final LinearLayout tagContainer;

  public ComponentTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tagContainer) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.component_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // Both fields end up as LinearLayouts: the cast root and the found child.
      return new ComponentTagBinding((LinearLayout) rootView, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
