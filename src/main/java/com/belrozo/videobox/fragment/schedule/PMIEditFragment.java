/*
 * Hosts the personal meeting ID editing screen and connects its actions to the app's other
 * screens. find() and show() locate or add the fragment by its class-name tag over the activity's
 * content view. A selected meeting is returned to the caller as an OK result, and close requests
 * finish the host activity. Each option row opens its own screen, passing this fragment and a
 * MeetingOptionRows constant as the request code, so replies can be told apart.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmKeyboardUtils;

public class PMIEditFragment extends BasePMIEditFragment {

    private static final String TAG = "ZmPMIEditFragment";

    @Nullable
    public static PMIEditFragment find(@Nullable ZMActivity activity) {
        if (activity == null) {
            return null;
        }
        // The cast assumes anything under this tag is a PMIEditFragment. It yields null when no
        // fragment is found.
        return (PMIEditFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PMIEditFragment.class.getName());
    }

    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        Fragment fragment = new PMIEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PMIEditFragment.class.getName())
                .commit();
    }

    @Override
    public void onMeetingItemSelected(ScheduledMeetingItem item) {
        // The keyboard is closed first, while the view and activity are still available, before
        // the activity is finished.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // The caller reads the edited item from the "meetingItem" extra of the OK result.
            intent.putExtra("meetingItem", item);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onContentViewCreated(@NonNull View contentView) {

    }

    @Override
    public void onClose(boolean hasSheetExitAnimator) {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            // When no sheet exit animation plays, the activity's own transition is replaced with
            // none, so the close has no animation.
            if (!hasSheetExitAnimator) {//if not has sheeet animator ,cancel activity animator
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onSelectContacts(@NonNull MMSelectContactsActivity.SelectContactsParamter selectContactsParamter) {
        // The last argument is passed as null for this contact-selection launch.
        MMSelectContactsActivity.show(this, selectContactsParamter, MeetingOptionRows.CONTACTS, null);
    }

    @Override
    public void onTrackFieldSelected(@NonNull TrackingFieldInfo tackingFieldInfo) {
        TrackFieldOptionActivity.show(this, MeetingOptionRows.TRACKING_FIELD, tackingFieldInfo);
    }

    /**
     * 打开数据中心区域选项页面
     */
    @Override
    public void openDataRegions(@NonNull DataRegionsParcelItem item, @Nullable String userId) {
        DataRegionsOptionActivity.show(this, MeetingOptionRows.DATA_REGIONS, item, userId);
    }

    /**
     * 打开受审批或无需审批国家列表页面
     */
    @Override
    public void openApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem item,
                                          @Nullable String userId) {
        ApproveOrBlockRegionsOptionActivity.show(this, MeetingOptionRows.REGIONS, item, userId);
    }

    @Override
    public void openAudioOptions(@NonNull AudioOptionParcelItem item, @Nullable String userId) {
        AudioOptionActivity.show(this, MeetingOptionRows.AUDIO, item, userId);
    }

    @Override
    public void openE2EOptions(boolean e2eType, @Nullable String userId) {
        E2EOptionActivity.show(this, MeetingOptionRows.E2E, e2eType, userId);
    }

    @Override
    public void openChooseUserType(@Nullable String authId, @Nullable String delMethodAuthId,
                                   @Nullable ArrayList<LoginMeetingAuthItem> loginMeetingAuthItems, @Nullable String userId) {
        ScheduleChooseUserTypeFragment.show(this, MeetingOptionRows.AUTH, authId, delMethodAuthId, loginMeetingAuthItems, userId);
    }
}
