/*
 * Shows the schedule flow's user-type chooser in a tablet dialog and sends the user's choice back
 * as a fragment result. Picking an auth item copies this dialog's arguments and adds the item and
 * a close-from-dialog route action. The bundle is then posted under both the PMI-edit and the
 * schedule route keys, and the dialog dismisses. Asking for the domain list instead opens
 * TabletDomainListFragment on the parent manager, with route arguments that name this fragment.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseScheduleChooseUserTypeFragment;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.ScheduleRouteHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletChooseUserTypeFragment extends ZmBaseScheduleChooseUserTypeFragment {

    @Override
    public void onSelectAuthItem(@Nullable LoginMeetingAuthItem item) {
        // The arguments are copied so the result carries the launcher's routing context without
        // changing this fragment's own bundle. With no arguments, or when the fragment is
        // detached, nothing is posted and the dialog stays open.
        Bundle arguments = getArguments();
        if (arguments != null && isAdded()) {
            Bundle bundle = new Bundle(arguments);
            bundle.putParcelable("extra_meeting_auth_item", item);
            bundle.putString("route_action", "fragment_route_close_from_dialog");
            // Posting under both keys lets either listener receive the bundle; a key with no
            // listener keeps its result pending until one registers. If the manager is null the
            // result is dropped, but the dialog still dismisses.
            FragmentManager fragmentManager = getFragmentManagerByType(1);
            if (fragmentManager != null) {
                fragmentManager.setFragmentResult(TabletPmiEditFragment.ROUTE_KEY, bundle);
                fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", bundle);
            }
            super.dismiss();
        }
    }

    @Override
    public void onShowDomainList(@Nullable String specifiedDomain,
                  boolean isDomainLocked,
                  @Nullable String userId) {
        if (!isAdded()) {
            return;
        }
        // These route arguments name this fragment as the source. The domain list copies its
        // arguments into its own result, so this context comes back with the chosen domains.
        Bundle params = ScheduleRouteHelper.fillRouteArguments(new Bundle(), getFragmentTag(),
                2007, true);
        params.putString("extra_specified_domains", specifiedDomain);
        params.putBoolean("extra_domain_edit_lock", isDomainLocked);
        params.putString("arg_user_id", userId);
        TabletDomainListFragment.launch(getParentFragmentManager(), params);
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletChooseUserTypeFragment.class.getName();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable  Bundle bundle) {
        Context context = requireContext();
        Dialog dialog = DialogUtils.createTabletDialog(context, 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog)dialog).setView(view);
        }
    }

    /**
     * Show {@link TabletChooseUserTypeFragment}.
     * @param fm {@link FragmentManager}
     * @param params Parameters that pass to {@link TabletChooseUserTypeFragment}.
     */
    public static void launch(
            @Nullable FragmentManager fm,
            @NonNull Bundle params
    ) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            TabletChooseUserTypeFragment fragment = new TabletChooseUserTypeFragment();
            fragment.setArguments(params);
            fragment.showNow(fm, getFragmentTag());
        }
    }
}
