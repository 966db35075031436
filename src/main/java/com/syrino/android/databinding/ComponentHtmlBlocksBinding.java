/*
 * Binds the component_html_blocks layout: a linear-layout root holding a blocks container, a
 * fade-out view and a see-more button, each exposed as a final field. Both inflate overloads
 * produce the view tree and hand it to bind. bind resolves the three children by id in a fixed
 * order, then either builds the binding or throws an exception naming the first id it could not
 * find.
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
import com.syrino.android.ui.views.ButtonView;

public final class ComponentHtmlBlocksBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout blocksContainer;

  @NonNull
  public final View fadeOut;

  @NonNull
  public final ButtonView seeMore;

  public ComponentHtmlBlocksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blocksContainer, @NonNull View fadeOut,
      @NonNull ButtonView seeMore) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.fadeOut = fadeOut;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHtmlBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHtmlBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. False keeps the returned
    // view the inflated root rather than the parent. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_html_blocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHtmlBlocksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The first missing child ends the search, and later ids are never looked up. For example, if
    // blocks_container resolves but fade_out does not, the break leaves with id holding fade_out's
    // id.
    missingId: {
      id = R.ViewIds.blocks_container;
      LinearLayout blocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.ViewIds.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      id = R.ViewIds.see_more;
      ButtonView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ComponentHtmlBlocksBinding((LinearLayout) rootView, blocksContainer, fadeOut,
          seeMore);
    }
    // getResourceName turns the integer id back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
