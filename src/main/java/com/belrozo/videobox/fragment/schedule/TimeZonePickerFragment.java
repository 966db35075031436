/*
 * Time zone picker opened as its own screen through SimpleActivity, which hosts this fragment by
 * class name. The selected zone ID goes back to the caller as the time_zone_selected_name extra of
 * the result intent.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

public class TimeZonePickerFragment extends TimeZoneBaseFragment {
  private static final String TIME_ZONE_FRAGMENT_TAG = "ZmTimeZonePickerFragment";

  public TimeZonePickerFragment() {
  }

  /**
   * Does nothing for a null caller, and swaps a null argument bundle for an empty one. The
   * requestCode comes back to the caller's result callback.
   */
  public static void launchForResult(@Nullable Fragment fragment, @Nullable Bundle args, int requestCode) {
    if (fragment == null) {
      return;
    }

    if (args == null) {
      args = new Bundle();
    }

    SimpleActivity.startForResult(fragment, TimeZonePickerFragment.class.getName(), args, requestCode);
  }

  @Override
  public void returnSelectedTimeZone(@NonNull String timeZoneID) {
    Intent intent = new Intent();
    intent.putExtra("time_zone_selected_name", timeZoneID);
    finishWithResult(intent);
  }

}
