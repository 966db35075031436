/*
 * Hosts the meeting scheduling form, in new or edit mode, and supplies the navigation that its
 * base class calls. The two static entry points add the fragment over the activity's content view;
 * edit mode is marked by the isEditMeeting flag and the meetingItem argument. Each open* override
 * launches a picker activity or fragment, passing this fragment and a MeetingOptionRows code named
 * for that option row. When scheduling finishes, finishWithMeeting returns the item in one of two
 * ways: to the tablet home fragment when shown as a dialog, or otherwise to the calling activity
 * as a RESULT_OK intent.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.TabletChatsRouteHelper;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

public class ScheduleMeetingFragment extends ScheduleMeetingBaseFragment {
  public ScheduleMeetingFragment() {
    // Sets a dialog style without a title bar; the given theme applies when the fragment is shown
    // as a dialog.
    setStyle(STYLE_NO_TITLE, R.style.ZMDialog_HideSoftKeyboard);
  }

  /**
   * Adds a fresh instance whose argument bundle is empty, so neither isEditMeeting nor meetingItem
   * is present. The class name is used as the transaction tag.
   */
  public static void showNewMeeting(@NonNull ZMActivity zmActivity) {
    Fragment fragment = new ScheduleMeetingFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    zmActivity.getSupportFragmentManager()
              .beginTransaction()
              .add(android.R.id.content, fragment, ScheduleMeetingFragment.class.getName())
              .commit();
  }

  /**
   * Uses the same transaction as showNewMeeting, but the bundle carries isEditMeeting=true and the
   * item itself, stored through putSerializable.
   */
  public static void showEditMeeting(@NonNull ZMActivity zmActivity,
      @NonNull ScheduledMeetingItem scheduledMeetingItem) {
    Fragment fragment = new ScheduleMeetingFragment();
    Bundle args = new Bundle();
    args.putBoolean("isEditMeeting", true);
    args.putSerializable("meetingItem", scheduledMeetingItem);
    fragment.setArguments(args);
    zmActivity.getSupportFragmentManager()
              .beginTransaction()
              .add(android.R.id.content, fragment, ScheduleMeetingFragment.class.getName())
              .commit();
  }

  /**
   * Returns early when detached, because both result paths below need the activity; the item may
   * be null and is passed on as is.
   */
  @Override
  public void finishWithMeeting(@Nullable final ScheduledMeetingItem scheduledMeetingItem) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // The keyboard is closed before the dialog is dismissed or the activity finishes.
    ZmKeyboardUtils.closeSoftKeyboard(activity, getView());

    // As a dialog there is no activity result to set, so the item goes straight to the tablet home
    // fragment, if one is found, before dismissing. Otherwise the hosting activity returns the
    // item under the meetingItem extra and finishes.
    if (getShowsDialog()) {
      com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment sipLeftCallListFragment =
          TabletChatsRouteHelper.findTabletHomeFragment(activity.getSupportFragmentManager());
      if (sipLeftCallListFragment != null) {
        sipLeftCallListFragment.onMeetingScheduled(scheduledMeetingItem);
      }

      super.dismiss();
    } else {
      Intent data = new Intent();
      data.putExtra("meetingItem", scheduledMeetingItem);
      activity.setResult(Activity.RESULT_OK, data);
      activity.finish();
    }
  }

  /**
   * Each selector below is started with this fragment as the caller, so the chosen value comes
   * back tagged with the MeetingOptionRows code given here.
   */
  @Override
  public void openContactsSelector(
      @NonNull MMSelectContactsActivity.SelectContactsParamter selectContactsParamter) {
    MMSelectContactsActivity.startForResult(this, selectContactsParamter, MeetingOptionRows.CONTACTS, null);
  }

  @Override
  public void openTrackingFieldSelector(@NonNull TrackingFieldInfo trackingFieldInfo) {
    TrackFieldOptionActivity.startForResult(this, MeetingOptionRows.TRACKING_FIELD, trackingFieldInfo);
  }

  @Override
  public void openDataRegions(@NonNull DataRegionsParcelItem regionsParcelItem,
      @Nullable String scheduleFor) {
    DataRegionsOptionActivity.startForResult(this, MeetingOptionRows.DATA_REGIONS, regionsParcelItem, scheduleFor);
  }

  @Override
  public void openApproveOrBlockRegions(
      @NonNull ApproveOrBlockRegionsOptionParcelItem regionsParcelItem,
      @Nullable String scheduleFor) {
    ApproveOrBlockRegionsOptionActivity.startForResult(this, MeetingOptionRows.REGIONS,
        regionsParcelItem, scheduleFor);
  }

  @Override
  public void openAudioOptions(@NonNull AudioOptionParcelItem audioOptionParcelItem,
      @Nullable String scheduleFor) {
    AudioOptionActivity.startForResult(this, MeetingOptionRows.AUDIO, audioOptionParcelItem, scheduleFor);
  }

  @Override
  public void openE2EOptions(boolean isE2EEncryption, @Nullable String scheduleFor) {
    E2EOptionActivity.startForResult(this, MeetingOptionRows.E2E, isE2EEncryption, scheduleFor);
  }

  @Override
  public void openMeetingAuth(@Nullable String scheduleFor, @Nullable String confID,
      @Nullable ArrayList<LoginMeetingAuthItem> meetingAuthList,
      @Nullable String selectAuthItemKey) {
    ScheduleChooseUserTypeFragment.show(this, MeetingOptionRows.AUTH, scheduleFor, confID,
        meetingAuthList, selectAuthItemKey);
  }

  /**
   * Unlike the other selectors, the time picker is shown as a fragment on the hosting activity.
   * Getting there requires getContext() to be a ZMActivity, or the cast throws ClassCastException.
   * Nothing happens when the fragment is detached.
   */
  @Override
  public void openSelector(@NonNull final Bundle bundle) {
    Context context = getContext();
    if (context == null) {
      return;
    }
    JbhTimeSelectFragment.show((ZMActivity) context, bundle, MeetingOptionRows.JBH);
  }

  @Override
  public void openTemplateOptions(@Nullable TemplateItem templateItem,
      @Nullable String scheduleFor) {
    TemplateOptionActivity.startForResult(this, MeetingOptionRows.TEMPLATE, templateItem, scheduleFor);
  }

  @Override
  public void openTimeZonePicker() {
    // Passes null arguments, which launchForResult replaces with an empty bundle.
    TimeZonePickerFragment.launchForResult(this, null, MeetingOptionRows.TIME_ZONE);
  }
}
