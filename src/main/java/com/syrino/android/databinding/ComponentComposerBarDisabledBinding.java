/*
 * Wraps the views inflated from component_composer_bar_disabled so callers get the root
 * LinearLayout and the disabled_message text view as typed fields. Both inflate overloads end in
 * bind, which looks up the one required child and throws if it is absent. A returned instance
 * therefore holds a non-null view in each field.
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
 * Binding for component_composer_bar_disabled.
 */
public final class ComponentComposerBarDisabledBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView disabledMessage;

  public ComponentComposerBarDisabledBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView disabledMessage) {
    this.rootView = rootView;
    this.disabledMessage = disabledMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerBarDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerBarDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attaching is
    // done by hand on the next lines, so passing attachToParent as true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.component_composer_bar_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerBarDisabledBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a break leaves this block, id still names
    // the view that was not found, and the code after the block uses it for the message.
    missingId: {
      id = R.id.disabled_message;
      CustomTextView disabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (disabledMessage == null) {
        break missingId;
      }

      return new ComponentComposerBarDisabledBinding((LinearLayout) rootView, disabledMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
