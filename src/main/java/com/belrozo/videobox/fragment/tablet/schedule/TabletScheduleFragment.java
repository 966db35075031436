/*
 * Schedules or edits a meeting on tablets, shown as a dialog or embedded. Option screens opened
 * from it post results to its child manager under ROUTE_KEY. The listener for that key lives from
 * onViewCreated until onDestroyView, or until a meeting is chosen, and it forwards
 * close-from-dialog results to MeetingScheduleRouter. Option callbacks hide the keyboard and pass
 * this tag and the child manager to the router. Scheduling or choosing a meeting returns RESULT_OK
 * with the item and finishes the host activity, except when the host is IMActivity.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.ScheduleMeetingBaseFragment;
import com.belrozo.videobox.fragment.tablet.home.MeetingHomeListener;
import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingScheduleRouter;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

public class TabletScheduleFragment extends ScheduleMeetingBaseFragment {

    /**
     * The option dialogs in this package post to this key, and onRouteResult ignores every other
     * key.
     */
    public static final String ROUTE_KEY = "TABLET_SCHEDULE_FRAGMENT_ROUTE";

    private void clearRouteResultListener() {
        // A null manager means the fragment is not added and no listener can be on it.
        FragmentManager fm = getChildManagerIfAdded();
        if (fm == null) {
            return;
        }
        fm.clearFragmentResultListener(ROUTE_KEY);
    }

    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The activity check alone is not enough; the keyboard is closed only while the fragment
        // is added.
        if (!isAdded()) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(activity, getView());
    }

    /**
     * Register fragment route related result listeners with the child FragmentManager lifecycle, including handling
     * returned results.
     * @param key the key that's used to retrieve the result returned by the fragment.
     */
    private void registerRouteResultListener(@NonNull String key) {
        FragmentManager fm = getChildManagerIfAdded();
        if (fm == null) {
            return;
        }
        // Tied to this fragment's lifecycle, so results arrive only while it is at least started.
        // A result posted earlier is delivered once that state is reached.
        fm.setFragmentResultListener(key, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String key, @NonNull Bundle bundle) {
                onRouteResult(key, bundle);
            }
        });
    }

    @Nullable
    private FragmentManager getChildManagerIfAdded() {
        // getChildFragmentManager throws when the fragment is not attached, so callers get null
        // instead and must handle it.
        if (isAdded()) {
            return getChildFragmentManager();
        }
        return null;
    }

    @Override
    public void onSaveMeeting() {
        hideKeyboard();
        // The child manager is null if the fragment was removed.
        MeetingScheduleRouter.onSaveMeeting(getFragmentTag(), getChildManagerIfAdded());
    }

    @Override
    public void onMeetingScheduled(ScheduledMeetingItem item) {
        super.onMeetingScheduled(item);
        // Inside IMActivity the activity is kept; any other host returns the item and finishes.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof IMActivity) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("meetingItem", item);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built with the ZMTheme_SubWindow theme, which the option dialogs in this
        // package do not apply.
        Context context = new ContextThemeWrapper(requireContext(), R.style.ZMTheme_SubWindow);
        Dialog dialog = DialogUtils.createTabletDialog(context, 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener with the view stops results from reaching a fragment that has no
        // view.
        clearRouteResultListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
        // Registered after the view is set up, so routed results can act on a ready screen.
        registerRouteResultListener(ROUTE_KEY);
    }

    @Override
    public void cancelWithoutResult() {
        super.cancelWithoutResult();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof IMActivity) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public static void launch(@Nullable FragmentManager fragmentManager, @Nullable ScheduledMeetingItem meetingItem,
            boolean isEditMeeting) {
        // The item is serialized into the arguments and may be null; isEditMeeting is stored
        // beside it.
        if (ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletScheduleFragment fragment = new TabletScheduleFragment();
            Bundle args = new Bundle();
            args.putBoolean("isEditMeeting", isEditMeeting);
            args.putSerializable("meetingItem", meetingItem);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, getFragmentTag());
        }
    }

    private void onRouteResult(@NonNull String route, @NonNull Bundle args) {
        // Only ROUTE_KEY is registered here, so this check guards against reuse with other keys.
        if (!route.equals(ROUTE_KEY)) {
            return;
        }
        // Any other route_action, or none, is ignored.
        if ("fragment_route_close_from_dialog".equals(args.getString("route_action"))) {
            MeetingScheduleRouter.handleCloseFromDialog(this, args, getFragmentTag());
        }
    }

    @Override
    public void onMeetingChosen(ScheduledMeetingItem item) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(activity, getView());
        // In dialog mode the home fragment in the parent manager is told of the choice first. The
        // listener is then cleared and the dialog dismissed, and a non-IMActivity host is still
        // finished below.
        if (getShowsDialog()) {
            MeetingHomeListener listener = TabletHomeFragment.find(getParentFragmentManager());
            if (listener != null) {
                listener.onMeetingChosen(item);
            }
            clearRouteResultListener();
            dismiss();
        }
        if (activity instanceof IMActivity) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("meetingItem", item);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onSelectContacts(@NonNull MMSelectContactsActivity.SelectContactsParamter
            selectContactsParam) {
        hideKeyboard();
        // Each option callback closes the keyboard before the router opens the next screen, then
        // passes this tag and the child manager, which may be null.
        MeetingScheduleRouter.onSelectContacts(getFragmentTag(), getChildManagerIfAdded(), selectContactsParam);
    }

    @Override
    public void onTrackingFieldSelected(@NonNull TrackingFieldInfo trackingFieldInfo) {
        hideKeyboard();
        MeetingScheduleRouter.onTrackingFieldSelected(getFragmentTag(), getChildManagerIfAdded(), trackingFieldInfo);
    }

    @Override
    public void onDataRegionsSelected(@NonNull DataRegionsParcelItem selectDataRegionsItem,
            @Nullable String fragmentResultTargetId) {
        hideKeyboard();
        // fragmentResultTargetId is passed through unchanged and may be null.
        MeetingScheduleRouter.onDataRegionsSelected(getFragmentTag(), getChildManagerIfAdded(), selectDataRegionsItem,
                fragmentResultTargetId);
    }

    @Override
    public void onApproveRegionsSelected(@NonNull ApproveOrBlockRegionsOptionParcelItem approveRegionsItem,
            @Nullable String fragmentResultTargetId) {
        hideKeyboard();
        MeetingScheduleRouter.onApproveRegionsSelected(getFragmentTag(), getChildManagerIfAdded(), approveRegionsItem,
                fragmentResultTargetId);
    }

    @Override
    public void onAudioOptionSelected(@NonNull AudioOptionParcelItem item,
            @Nullable String fragmentResultTargetId) {
        hideKeyboard();
        MeetingScheduleRouter.onAudioOptionSelected(getFragmentTag(), getChildManagerIfAdded(), item,
                fragmentResultTargetId);
    }

    @Override
    public void onToggleOptionSelected(boolean isEnabled, @Nullable String fragmentResultTargetId) {
        hideKeyboard();
        MeetingScheduleRouter.onToggleOptionSelected(getFragmentTag(), getChildManagerIfAdded(), isEnabled,
                fragmentResultTargetId);
    }

    @Override
    public void onAuthOptionsSelected(@Nullable String authOptionsId,
            @Nullable String authOptionsName,
            @Nullable ArrayList<LoginMeetingAuthItem> authItems,
            @Nullable String fragmentResultTargetId) {
        hideKeyboard();
        MeetingScheduleRouter.onAuthOptionsSelected(getFragmentTag(), getChildManagerIfAdded(), authOptionsId,
                authOptionsName, authItems, fragmentResultTargetId);
    }

    @Override
    public void onSettingsSelected(@NonNull Bundle resultCache) {
        hideKeyboard();
        // The cached result bundle goes to the router as received.
        MeetingScheduleRouter.onSettingsSelected(getFragmentTag(), getChildManagerIfAdded(), resultCache);
    }

    @Override
    public void onTemplateSelected(@Nullable TemplateItem item,
            @Nullable String fragmentResultTargetId) {
        hideKeyboard();
        MeetingScheduleRouter.onTemplateSelected(getFragmentTag(), getChildManagerIfAdded(), item,
                fragmentResultTargetId);
    }

    public static final String getFragmentTag() {
        return TabletScheduleFragment.class.getName();
    }
}
