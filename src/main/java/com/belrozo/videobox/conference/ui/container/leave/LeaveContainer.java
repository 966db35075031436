/*
 * Base for the leave panels. It holds the rootView that each subclass assigns in initView, shows
 * or hides it, reports its visibility, and looks up the AppAccessViewModel for the current
 * activity through ConfViewModelProvider.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AppAccessViewModel;

import us.zoom.androidlib.app.ZMActivity;

public abstract class LeaveContainer extends BaseMeetingContainer {

  @Nullable
  public View rootView;

  public void setContainerVisibility(int visibility) {
    // Before a subclass assigns rootView, the call is ignored and getContainerVisibility reports
    // GONE.
    if (rootView == null) {
      return;
    }

    rootView.setVisibility(visibility);
  }


  @Nullable
  public AppAccessViewModel getLeaveModel() {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return null;
    }
    // Returns null when no activity is available; otherwise it casts what the provider holds under
    // AppAccessViewModel's class name.
    return (AppAccessViewModel) ConfViewModelProvider.getInstance()
        .getViewModel(activity, AppAccessViewModel.class.getName());
  }


  public int getContainerVisibility() {
    return rootView != null ? rootView.getVisibility() : View.GONE;
  }

  @Nullable
  public View getRootView() {
    return rootView;
  }
}
