/*
 * Wraps the title_gutter_toggle layout: a LinearLayout root with one IconView below it. inflate
 * creates the tree and passes the root to bind, which finds the icon by id or throws naming
 * toggle_image.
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
import com.syrino.android.ui.views.IconView;

/**
 * Binding for title_gutter_toggle.
 */
public final class TitleGutterToggleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView toggleImage;

  public TitleGutterToggleBinding(@NonNull LinearLayout rootView, @NonNull IconView toggleImage) {
    this.rootView = rootView;
    this.toggleImage = toggleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, inflate returns the root instead of parent; the root is then attached by
    // hand when attachToParent is set.
    View root = inflater.inflate(R.layout.title_gutter_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterToggleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so that the break below carries it to the error message.
      id = R.id.toggle_image;
      IconView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      return new TitleGutterToggleBinding((LinearLayout) rootView, toggleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
