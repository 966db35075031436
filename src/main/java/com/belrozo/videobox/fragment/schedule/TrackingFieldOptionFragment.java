/*
 * Lets the user pick a tracking field value and reports it to TrackFieldOptionActivity.
 * showTrackingFieldOptions adds the fragment over the activity content with the field info as its
 * argument. onValueSelected is the callback the base class uses to deliver the choice.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import us.zoom.androidlib.app.ZMActivity;

public class TrackingFieldOptionFragment extends AbstractTrackValueFragment {
  private static final String TRACKING_FIELD_FRAGMENT_TAG = "ZmTrackingFieldOptionFragment";

  /**
   * trackingFieldInfo carries no null annotation and is stored even when null.
   */
  public static void showTrackingFieldOptions(@NonNull ZMActivity zmActivity, TrackingFieldInfo trackingFieldInfo) {
    Fragment fragment = new TrackingFieldOptionFragment();
    Bundle args = new Bundle();
    args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", trackingFieldInfo);
    fragment.setArguments(args);

    zmActivity.getSupportFragmentManager()
        .beginTransaction()
        .add(android.R.id.content, fragment, TrackingFieldOptionFragment.class.getName())
        .commit();
  }

  public TrackingFieldOptionFragment() {
  }

  /**
   * Forwards only when hosted by TrackFieldOptionActivity; a null value passes through unchanged.
   */
  @Override
  public void onValueSelected(@Nullable String selectedItem) {
    FragmentActivity activity = getActivity();
    if (activity instanceof TrackFieldOptionActivity) {
      ((TrackFieldOptionActivity)activity).onFieldValueSelected(selectedItem);
    }
  }

}
