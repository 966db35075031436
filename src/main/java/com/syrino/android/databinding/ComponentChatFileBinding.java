/*
 * Binds the chat file layout, which holds one FileView under a LinearLayout root. inflate creates
 * R.layout.component_chat_file and passes it to bind. bind returns the pair or throws if the
 * file_prompt view is missing.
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
import com.syrino.android.features.media.views.FileView;

/**
 * Binding for component_chat_file.
 */
public final class ComponentChatFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Any view under file_prompt that is not a FileView makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final FileView filePrompt;

  public ComponentChatFileBinding(@NonNull LinearLayout rootView, @NonNull FileView filePrompt) {
    this.rootView = rootView;
    this.filePrompt = filePrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so attaching the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root because attachToRoot is false, and that root is what
    // bind casts.
    View root = inflater.inflate(R.layout.component_chat_file, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatFileBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the block exits early only when file_prompt is absent.
    missingId: {
      id = R.id.file_prompt;
      FileView filePrompt = ViewBindings.findChildViewById(rootView, id);
      if (filePrompt == null) {
        break missingId;
      }

      // Built only after file_prompt was found beneath the root.
      return new ComponentChatFileBinding((LinearLayout) rootView, filePrompt);
    }
    // This path can report only file_prompt's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
