/*
 * Holds typed references to component_body_text: a body text view, a pulsator named coachmark and
 * a spinner, under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * checks the three ids in order and throws on the first one not found.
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
import com.syrino.android.ui.views.SpinnerView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for component_body_text.
 */
public final class ComponentBodyTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView bodyTextview;

  /**
   * Declared as PulsatorLayout, so the coachmark id must hold that type or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final PulsatorLayout coachmark;

  @NonNull
  public final SpinnerView spinner;

  public ComponentBodyTextBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView bodyTextview, @NonNull PulsatorLayout coachmark, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.bodyTextview = bodyTextview;
    this.coachmark = coachmark;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBodyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBodyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps bind working on the layout root. The explicit addView attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.component_body_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBodyTextBinding bind(@NonNull View rootView) {
    int id;
    // The order is body_textview, coachmark, spinner. For example, with coachmark and spinner both
    // absent, the message names coachmark.
    missingId: {
      id = R.id.body_textview;
      CustomTextView bodyTextview = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextview == null) {
        break missingId;
      }

      id = R.id.coachmark;
      PulsatorLayout coachmark = ViewBindings.findChildViewById(rootView, id);
      if (coachmark == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new ComponentBodyTextBinding((LinearLayout) rootView, bodyTextview, coachmark, spinner);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
