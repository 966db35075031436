/*
 * Holds typed references to component_ambassador_summary, under a LinearLayout root. It has three
 * text views: a joined-members count, a members-to-next-level text and a next-level name. The
 * inflate overloads create the tree and pass it to bind, which resolves each id in turn and throws
 * on the first missing one. A returned binding therefore always has all three views.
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
 * Binding for component_ambassador_summary.
 */
public final class ComponentAmbassadorSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView membersJoinedCount;

  @NonNull
  public final CustomTextView membersToNextLevelText;

  @NonNull
  public final CustomTextView nextLevelName;

  /**
   * The public constructor assigns without checks; bind is the path that guarantees every view
   * exists.
   */
  public ComponentAmbassadorSummaryBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView membersJoinedCount, @NonNull CustomTextView membersToNextLevelText, @NonNull CustomTextView nextLevelName) {
    this.rootView = rootView;
    this.membersJoinedCount = membersJoinedCount;
    this.membersToNextLevelText = membersToNextLevelText;
    this.nextLevelName = nextLevelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately means bind sees the layout root, not the
    // parent. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.component_ambassador_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAmbassadorSummaryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id keeps the
    // failing value.
    missingId: {
      id = R.id.members_joined_count;
      CustomTextView membersJoinedCount = ViewBindings.findChildViewById(rootView, id);
      if (membersJoinedCount == null) {
        break missingId;
      }

      id = R.id.members_to_next_level_text;
      CustomTextView membersToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (membersToNextLevelText == null) {
        break missingId;
      }

      id = R.id.next_level_name;
      CustomTextView nextLevelName = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ComponentAmbassadorSummaryBinding((LinearLayout) rootView, membersJoinedCount, membersToNextLevelText, nextLevelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
