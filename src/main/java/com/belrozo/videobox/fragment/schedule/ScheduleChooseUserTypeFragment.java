/*
 * Opens the screen for choosing which user type may join, and returns the chosen authentication
 * item. show() does nothing for a null fragment. Otherwise it packs the current auth id, the
 * deleted method's auth id, the list of auth options and the user id into arguments, and launches
 * through SimpleActivity. Picking the domain list opens a nested screen under the DOMAINS request
 * code.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import java.util.ArrayList;

public class ScheduleChooseUserTypeFragment extends ZmBaseScheduleChooseUserTypeFragment {

    private static final String TAG = "ZmScheduleChooseUserTypeFragment";

    public static void show(@Nullable Fragment fragment, int requestCode,
                            String authId, String deletedAuthId, ArrayList<LoginMeetingAuthItem> list,
                            @Nullable String userId) {
        if (fragment == null) {
            return;
        }
        final Bundle args = new Bundle();
        args.putString("extra_meeting_auth_id", authId);
        args.putString("extra_deleted_method_auth_id", deletedAuthId);
        args.putParcelableArrayList("extra_meeting_auth_list", list);
        args.putString("arg_user_id", userId);
        SimpleActivity.show(fragment, ScheduleChooseUserTypeFragment.class.getName(),
                args, requestCode, false);
    }

    @Override
    public void onAuthItemSelected(@Nullable LoginMeetingAuthItem loginMeetingAuthItem) {
        // With no host activity there is nowhere to put a result, so the selection is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The item may be null, and the caller receives it as-is under "extra_meeting_auth_item".
        intent.putExtra("extra_meeting_auth_item", loginMeetingAuthItem);
        activity.setResult(Activity.RESULT_OK, intent);
        finishFragment(true);
    }

    @Override
    public void openDomainList(@Nullable String domain, boolean allowModifyDomain, @Nullable String userId) {
        ScheduleDomainListFragment.show(this, MeetingOptionRows.DOMAINS, domain, allowModifyDomain, userId);
    }
}
