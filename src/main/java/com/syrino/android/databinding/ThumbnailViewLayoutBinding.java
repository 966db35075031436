/*
 * Binds thumbnail_view_layout, whose root is a FrameLayout rather than a LinearLayout. The root
 * holds an AsyncImageView, an IconView and a ShapeableImageView. inflate inflates the layout and
 * delegates to bind. bind finds all three children by id in order, with no nested bindings, and
 * throws naming the first absent id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.IconView;

/**
 * Binding for thumbnail_view_layout.
 */
public final class ThumbnailViewLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout. bind casts the given root to FrameLayout, so passing a view
   * with a LinearLayout root fails there.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind only finds this AsyncImageView and casts it; it loads nothing into it.
   */
  @NonNull
  public final AsyncImageView imageView;

  @NonNull
  public final IconView thumbIcon;

  /**
   * Material ShapeableImageView found under thumb_icon_background. bind leaves its shape as the
   * layout sets it.
   */
  @NonNull
  public final ShapeableImageView thumbIconBackground;

  public ThumbnailViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull AsyncImageView imageView, @NonNull IconView thumbIcon, @NonNull ShapeableImageView thumbIconBackground) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.thumbIcon = thumbIcon;
    this.thumbIconBackground = thumbIconBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with a manual add keeps the returned binding wrapping the FrameLayout
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.thumbnail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries id to the throw below.
    missingId: {
      id = R.id.image_view;
      AsyncImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.thumb_icon;
      IconView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.thumb_icon_background;
      ShapeableImageView thumbIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbIconBackground == null) {
        break missingId;
      }

      // Only reached when image_view, thumb_icon and thumb_icon_background were all found.
      return new ThumbnailViewLayoutBinding((FrameLayout) rootView, imageView, thumbIcon, thumbIconBackground);
    }
    // For example, a missing thumb_icon means thumb_icon_background is never searched, and the
    // message names thumb_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
