/*
 * Hosts the personal meeting ID editor in a tablet dialog and acts as the hub for the option
 * pickers it opens. Each onSelect callback hides the keyboard and asks ScheduleRouteHelper to show
 * a picker on this fragment's child manager, passing this fragment's tag. Results come back
 * through a listener that onViewCreated registers on the child manager for ROUTE_KEY. Only results
 * whose route action is close-from-dialog go on to ScheduleRouteHelper.handleRouteResult. The
 * listener is cleared when the view is destroyed, when the editor closes and after a meeting is
 * scheduled, and the last two cases also dismiss the dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.BasePMIEditFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.ScheduleRouteHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

public class TabletPmiEditFragment extends BasePMIEditFragment {
    /**
     * Pickers refer to this constant when they post, and it is the only request key that
     * onRouteResult accepts.
     */
    public static final String ROUTE_KEY = "TABLET_PMI_EDIT_FRAGMENT_ROUTE";

    /**
     * This static bridge lets the anonymous listener call the private onRouteResult on the outer
     * instance.
     */
    public static void dispatchRouteResult(@NonNull TabletPmiEditFragment tabletPmiEditFragment, @NonNull String requestKey, @NonNull Bundle result) {
        tabletPmiEditFragment.onRouteResult(requestKey, result);
    }

    /**
     * When the fragment is detached, nothing is cleared here. A listener registered with this
     * fragment as lifecycle owner is removed anyway once the fragment is destroyed.
     */
    private void clearRouteResultListener() {
        FragmentManager childFragmentManager = getChildFragmentManagerIfAdded();
        if (childFragmentManager == null) {
            return;
        }
        childFragmentManager.clearFragmentResultListener(ROUTE_KEY);
    }

    /**
     * Closes the soft keyboard before a picker covers the editor. It does nothing when there is no
     * activity or the fragment is no longer added.
     */
    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(activity, getView());
    }

    /**
     * getChildFragmentManager throws IllegalStateException on a detached fragment, so callers get
     * null instead. The picker launchers below receive this value as it is.
     */
    @Nullable
    private FragmentManager getChildFragmentManagerIfAdded() {
        if (!isAdded()) {
            return null;
        }
        return getChildFragmentManager();
    }

    @Override
    public void closeFragment(boolean result) {
        // The listener is cleared before dismissing, so later picker results are stored rather
        // than delivered to an editor that is closing.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        clearRouteResultListener();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Because the listener is cleared here, results posted while the view is gone are held by
        // the child manager until onViewCreated registers the listener again.
        super.onDestroyView();
        clearRouteResultListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        // In dialog mode the start and end margins of panelInfo are set to zero, so the panel has
        // no side inset inside the dialog, and the view becomes the AlertDialog's content. An
        // embedded instance keeps its margins.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            View panelInfoView = view.findViewById(R.id.panelInfo);
            if (panelInfoView != null) {
                ViewGroup.LayoutParams layoutParams = panelInfoView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMarginStart(0);
                    marginLayoutParams.setMarginEnd(0);
                    // Setting the changed params back on the view makes it apply the new margins.
                    panelInfoView.setLayoutParams(marginLayoutParams);
                }
            }
            AlertDialog alertDialog = (AlertDialog) dialog;
            alertDialog.setView(view);
        }
        // This runs on every view creation. Registering again for the same key replaces the
        // earlier listener instead of adding a second one.
        registerRouteResultListener(ROUTE_KEY);
    }

    private void registerRouteResultListener(@NonNull String requestKey) {
        FragmentManager childFragmentManager = getChildFragmentManagerIfAdded();
        if (childFragmentManager == null) {
            return;
        }
        // With this fragment as lifecycle owner, results are delivered only while it is at least
        // STARTED, and the listener is dropped when it is destroyed.
        childFragmentManager.setFragmentResultListener(requestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                TabletPmiEditFragment.dispatchRouteResult(TabletPmiEditFragment.this, requestKey, result);
            }
        });
    }

    /**
     * Any other key is ignored, and so is a result without the close-from-dialog action. For
     * example, a bundle posted under ROUTE_KEY by TabletSelectTrackFieldFragment carries that
     * action, so it is passed to ScheduleRouteHelper.handleRouteResult along with this fragment's
     * tag.
     */
    private void onRouteResult(@NonNull String name, @NonNull Bundle argument) {
        if (!name.equals(ROUTE_KEY)) {
            return;
        }
        String route_action = argument.getString("route_action");
        if ("fragment_route_close_from_dialog".equals(route_action)) {
            ScheduleRouteHelper.handleRouteResult(this, argument, getFragmentTag());
        }
    }

    @Override
    public void applyBackground(@NonNull View view) {
        view.setBackgroundResource(R.color.zm_white);
    }

    @Override
    public void onMeetingScheduled(ScheduledMeetingItem item) {
        // This is the same teardown as closeFragment: the keyboard is closed, the listener is
        // cleared and the dialog is dismissed. The scheduled item is not used here.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        clearRouteResultListener();
        dismiss();
    }

    @Override
    public void onSelectContacts(@NonNull MMSelectContactsActivity.SelectContactsParamter paramter) {
        hideKeyboard();
        // Like the other onSelect callbacks below, this passes the editor's tag and its child
        // manager to the matching ScheduleRouteHelper launcher. The manager is null when the
        // fragment is detached.
        ScheduleRouteHelper.showSelectContacts(getFragmentTag(), getChildFragmentManagerIfAdded(), paramter);
    }

    @Override
    public void onSelectTrackingField(@NonNull TrackingFieldInfo info) {
        hideKeyboard();
        ScheduleRouteHelper.showTrackingField(getFragmentTag(), getChildFragmentManagerIfAdded(), info);
    }

    @Override
    public void onSelectDataRegions(@NonNull DataRegionsParcelItem item, @Nullable String value) {
        hideKeyboard();
        ScheduleRouteHelper.showDataRegions(getFragmentTag(), getChildFragmentManagerIfAdded(), item, value);
    }

    @Override
    public void onSelectApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem item, @Nullable String value) {
        hideKeyboard();
        ScheduleRouteHelper.showApproveOrBlockRegions(getFragmentTag(), getChildFragmentManagerIfAdded(), item, value);
    }

    @Override
    public void onSelectAudioOption(@NonNull AudioOptionParcelItem item, @Nullable String value) {
        hideKeyboard();
        ScheduleRouteHelper.showAudioOption(getFragmentTag(), getChildFragmentManagerIfAdded(), item, value);
    }

    @Override
    public void onSelectFlagOption(boolean checked, @Nullable String value) {
        hideKeyboard();
        ScheduleRouteHelper.showFlagOption(getFragmentTag(), getChildFragmentManagerIfAdded(), checked, value);
    }

    @Override
    public void onSelectMeetingAuth(@Nullable String authId, @Nullable String specifiedDomains, @Nullable ArrayList<LoginMeetingAuthItem> authItems, @Nullable String userId) {
        hideKeyboard();
        ScheduleRouteHelper.showMeetingAuth(getFragmentTag(), getChildFragmentManagerIfAdded(), authId, specifiedDomains, authItems, userId);
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletPmiEditFragment.class.getName();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Context context = requireContext();
        // Unlike the pickers, this dialog does not turn off cancel-on-outside-touch, so the
        // created dialog keeps its default cancel behaviour.
        return DialogUtils.createTabletDialog(context, 0.7f);
    }
}
