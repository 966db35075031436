/*
 * Binds the component_poll_choice layout, which is a LinearLayout root holding a single
 * CustomEditText used for choice input. The inflate overloads create the tree and return whatever
 * bind produces. bind returns a binding only if choice_input is found under the root; otherwise it
 * throws.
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
import com.syrino.android.ui.views.CustomEditText;

/**
 * Binding for component_poll_choice.
 */
public final class ComponentPollChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomEditText choiceInput;

  public ComponentPollChoiceBinding(@NonNull LinearLayout rootView, @NonNull CustomEditText choiceInput) {
    this.rootView = rootView;
    this.choiceInput = choiceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in every case; attaching, when asked for, happens through addView so that
    // bind always receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.component_poll_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choice_input;
      CustomEditText choiceInput = ViewBindings.findChildViewById(rootView, id);
      if (choiceInput == null) {
        break missingId;
      }

      return new ComponentPollChoiceBinding((LinearLayout) rootView, choiceInput);
    }
    // Reached only after a break. id still holds the ID that failed, here R.id.choice_input, and
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
