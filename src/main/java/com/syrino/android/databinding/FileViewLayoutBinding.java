/*
 * Gives typed access to the icon, name, remove button and subtitle views of file_view_layout,
 * whose root must be a LinearLayout. inflate creates the tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the four ids in order, throwing at the first one absent,
 * then casts the root and constructs the holder with all fields non-null.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for file_view_layout.
 */
public final class FileViewLayoutBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot can return that type; bind's cast enforces it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final CustomTextView fileName;

  @NonNull
  public final View removeButton;

  @NonNull
  public final CustomTextView subtitle;

  /**
   * fileName and subtitle are both CustomTextView, so their positions must match the call in bind;
   * a swap compiles but exchanges the two fields.
   */
  public FileViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileIcon, @NonNull CustomTextView fileName, @NonNull View removeButton, @NonNull CustomTextView subtitle) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.removeButton = removeButton;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.file_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so a break exits with the first missing view's id and
    // skips the remaining lookups.
    missingId: {
      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      CustomTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.remove_button;
      View removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast is the only root check; a root of another class throws ClassCastException after
      // all four child lookups succeed.
      return new FileViewLayoutBinding((LinearLayout) rootView, fileIcon, fileName, removeButton, subtitle);
    }
    // Resolves the stored id to its resource name, for example the subtitle entry when only that
    // view is absent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
