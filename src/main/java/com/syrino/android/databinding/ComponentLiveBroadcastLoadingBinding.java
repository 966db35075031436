/*
 * Binds the component_live_broadcast_loading layout, exposing its message text and progress view
 * through final fields. Inflation delegates to bind, which requires both views to be present and
 * the root to be a LinearLayout.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_live_broadcast_loading.
 */
public final class ComponentLiveBroadcastLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView messageText;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View progressCircle;

  public ComponentLiveBroadcastLoadingBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView messageText, @NonNull View progressCircle) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.progressCircle = progressCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root's layout params come from parent when one is given. Attaching happens through addView
   * only if requested.
   */
  @NonNull
  public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_live_broadcast_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups run in order. If message_text is missing, the break happens with id still at
    // R.id.message_text, and progress_circle is never searched.
    missingId: {
      id = R.id.message_text;
      CustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      View progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      return new ComponentLiveBroadcastLoadingBinding((LinearLayout) rootView, messageText, progressCircle);
    }
    // Error path, reached only by a break; it reports the ID's resource name in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
