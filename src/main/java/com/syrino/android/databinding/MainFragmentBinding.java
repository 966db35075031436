/*
 * Binds the main_fragment layout, a LinearLayout root, to a TabLayout, a ViewPager2 and two
 * included sections wrapped in their own bindings. Both inflate overloads build the tree and call
 * bind, which resolves four ids in a fixed order. Each included view is wrapped right after it is
 * found. Any id not found makes bind throw, naming that id, instead of returning a binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrino.android.R;

/**
 * Binding for main_fragment.
 */
public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding made from the view under global_livestream_banner, not that view itself.
   */
  @NonNull
  public final ComponentGlobalLiveGalleryBinding globalLivestreamBanner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The view under welcome_checklist_progress is wrapped by CompositeContainerBinding, so it is
   * accessed through that binding's fields.
   */
  @NonNull
  public final CompositeContainerBinding welcomeChecklistProgress;

  public MainFragmentBinding(@NonNull LinearLayout rootView, @NonNull ComponentGlobalLiveGalleryBinding globalLivestreamBanner, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull CompositeContainerBinding welcomeChecklistProgress) {
    this.rootView = rootView;
    this.globalLivestreamBanner = globalLivestreamBanner;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.welcomeChecklistProgress = welcomeChecklistProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind and the cast see the LinearLayout itself.
    // Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup here is also the first nested bind. It therefore runs before tab_layout,
    // view_pager and welcome_checklist_progress are checked.
    missingId: {
      id = R.id.global_livestream_banner;
      View globalLivestreamBanner = ViewBindings.findChildViewById(rootView, id);
      if (globalLivestreamBanner == null) {
        break missingId;
      }
      ComponentGlobalLiveGalleryBinding binding_globalLivestreamBanner = ComponentGlobalLiveGalleryBinding.bind(globalLivestreamBanner);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.welcome_checklist_progress;
      View welcomeChecklistProgress = ViewBindings.findChildViewById(rootView, id);
      if (welcomeChecklistProgress == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never receives a null view.
      CompositeContainerBinding binding_welcomeChecklistProgress = CompositeContainerBinding.bind(welcomeChecklistProgress);

      // The cast assumes the inflated root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new MainFragmentBinding((LinearLayout) rootView, binding_globalLivestreamBanner, tabLayout, viewPager, binding_welcomeChecklistProgress);
    }
    // id holds whichever of the four lookups failed. If view_pager were absent, the message would
    // end with id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
