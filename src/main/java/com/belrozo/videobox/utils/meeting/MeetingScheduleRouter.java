/*
 * Builds route bundles for the tablet schedule screen's option dialogs and turns the bundles
 * posted back into results for the screen. The option methods start from a fresh bundle, or from a
 * copy in the settings case. prepareRouteBundle stamps it with the caller's tag and the option's
 * request code, the method adds the option's current value and usually a user id, and the bundle
 * goes to that dialog's launch. onSaveMeeting posts a bundle carrying the save code.
 * handleCloseFromDialog sorts incoming bundles by that code: the save code schedules the meeting,
 * and any other code is replayed through onActivityResult.
 */
package com.belrozo.videobox.utils.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.fragment.schedule.MeetingOptionRows;
import com.belrozo.videobox.fragment.tablet.schedule.ApproveRegionsDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.AudioOptionDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.DataRegionsDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.E2eOptionDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.JbhTimeDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletChooseUserTypeFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletScheduleFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTemplateFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTrackFieldFragment;

/**
 * The tablet schedule screen's routes: each option opens its dialog over the screen (in the screen's child manager)
 * with a route bundle naming the option's request code; the dialog posts its pick with that bundle under the screen's
 * route key, and handleCloseFromDialog hands it to the screen as that request's result. Save goes the same way.
 */
public class MeetingScheduleRouter {
    // The code the screen's own Save routes under (no option screen uses it).
    private static final int SAVE = 0;

    /**
     * Writes the caller's fragment tag and the request code into a0 and returns a0 itself, so
     * callers can keep adding keys to the returned bundle.
     */
    public static android.os.Bundle prepareRouteBundle(android.os.Bundle a0, java.lang.String a1, int a2, boolean a3) {
        a0.putString("route_fragment_tag", a1);
        a0.putInt("route_request_code", a2);
        return a0;
    }
    public static void onSaveMeeting(java.lang.String a0, androidx.fragment.app.FragmentManager a1) {
        // A null manager drops the save request without posting anything.
        if (a1 != null) {
            // Request code 0 is the value handleCloseFromDialog maps to scheduleMeeting, so the
            // screen schedules the meeting instead of reading an option result.
            Bundle route = prepareRouteBundle(new Bundle(), a0, SAVE, false);
            route.putString("route_action", "fragment_route_close_from_dialog");
            // The result is posted under the screen's route key on this manager. If no listener is
            // registered yet, the androidx manager holds the result until one registers for that
            // key.
            a1.setFragmentResult(TabletScheduleFragment.ROUTE_KEY, route);
        }
    }
    public static void handleCloseFromDialog(com.belrozo.videobox.fragment.tablet.schedule.TabletScheduleFragment a0, android.os.Bundle a1, java.lang.String a2) {
        // A bundle with no request code defaults to the save code, so it schedules the meeting.
        int requestCode = a1.getInt("route_request_code", SAVE);
        // Because save is recognised by code 0 alone, every MeetingOptionRows code used by the
        // launch methods below must differ from 0, or that option's result would schedule the
        // meeting.
        if (requestCode == SAVE) {
            a0.scheduleMeeting();
        } else {
            // The whole route bundle becomes the intent's extras, so onActivityResult sees the
            // dialog's pick together with the route tag and request-code keys. This branch always
            // reports RESULT_OK.
            a0.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtras(a1));
        }
    }
    public static void onTrackingFieldSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
        // The tracking-field dialog gets no user id, unlike the region, audio, E2E, auth and
        // template dialogs.
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.TRACKING_FIELD, true);
        args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", a2);
        TabletSelectTrackFieldFragment.launch(a1, args);
    }
    public static void onDataRegionsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a2, java.lang.String a3) {
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.DATA_REGIONS, true);
        args.putParcelable("ARG_SELECT_DATA_REGIONS_ITEM", a2);
        args.putString("ARG_USER_ID", a3);
        DataRegionsDialogFragment.launch(a1, args);
    }
    public static void onApproveRegionsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.REGIONS, true);
        args.putParcelable("ARG_REGIONS_ITEM", a2);
        args.putString("ARG_USER_ID", a3);
        ApproveRegionsDialogFragment.launch(a1, args);
    }
    public static void onAudioOptionSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.AUDIO, true);
        args.putParcelable("ARG_SELECT_AUDIO_OPTION_ITEM", a2);
        // Here the user id goes under the lowercase arg_user_id key, as in the auth launch, while
        // the region, E2E and template launches use ARG_USER_ID.
        args.putString("arg_user_id", a3);
        AudioOptionDialogFragment.launch(a1, args);
    }
    public static void onToggleOptionSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, boolean a2, java.lang.String a3) {
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.E2E, true);
        args.putBoolean("ARG_SELECT_E2E_TYPE", a2);
        args.putString("ARG_USER_ID", a3);
        E2eOptionDialogFragment.launch(a1, args);
    }
    public static void onAuthOptionsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, java.lang.String a2, java.lang.String a3, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a4, java.lang.String a5) {
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.AUTH, true);
        // The current auth id, the id of a deleted auth method and the full list of auth items
        // travel together in one bundle.
        args.putString("extra_meeting_auth_id", a2);
        args.putString("extra_deleted_method_auth_id", a3);
        args.putParcelableArrayList("extra_meeting_auth_list", a4);
        args.putString("arg_user_id", a5);
        TabletChooseUserTypeFragment.launch(a1, args);
    }
    public static void onSettingsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, android.os.Bundle a2) {
        // Copies the caller's settings bundle first, so the route keys land in the copy and a2
        // stays unchanged. The copy is shallow, so values held inside are shared.
        JbhTimeDialogFragment.launch(a1, prepareRouteBundle(new Bundle(a2), a0, MeetingOptionRows.JBH, true));
    }
    public static void onTemplateSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.ptapp.TemplateItem a2, java.lang.String a3) {
        Bundle args = prepareRouteBundle(new Bundle(), a0, MeetingOptionRows.TEMPLATE, true);
        args.putParcelable("ARG_SELECT_TEMPLATE_ITEM", a2);
        args.putString("ARG_USER_ID", a3);
        TabletSelectTemplateFragment.launch(a1, args);
    }
    public static void onSelectContacts(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a2) {
    }
}
