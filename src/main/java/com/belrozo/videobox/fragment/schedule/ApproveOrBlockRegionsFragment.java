/*
 * Shows the country/region restriction picker for meeting entry review and the block list, and
 * links the shared base fragment to its host. show() packs the regions item and user id into
 * arguments under the keys the base reads back, then adds the fragment over the activity's content
 * view. A chosen item is forwarded only when the host is an ApproveOrBlockRegionsOptionActivity.
 * The country editor is opened through FragmentResultHelper with the base's request code.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry;

import java.util.ArrayList;
import us.zoom.androidlib.data.FragmentResultHelper;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * 入会审核，黑名单--限制国家/区域 列表选择页面
 */
public class ApproveOrBlockRegionsFragment extends BaseRegionSelectFragment {

    private static final String TAG = "ZmApproveOrBlockRegionsFragment";

    public static void show(@NonNull ZMActivity activity,
                            @NonNull ApproveOrBlockRegionsOptionParcelItem regionsItem, @Nullable String userId) {
        ApproveOrBlockRegionsFragment fragment = new ApproveOrBlockRegionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_REGIONS_ITEM", regionsItem);
        bundle.putString("ARG_USER_ID", userId);
        fragment.setArguments(bundle);

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added on top of android.R.id.content and tagged with its class name, so
        // the existing content stays beneath it.
        transaction.add(android.R.id.content, fragment, ApproveOrBlockRegionsFragment.class.getName()).commit();
    }

    @Override
    public void onRegionsChosen(@Nullable ApproveOrBlockRegionsOptionParcelItem regionsItem) {
        FragmentActivity activity = getActivity();
        // Any other host gets no callback, so the selection is dropped without notice.
        if (activity instanceof ApproveOrBlockRegionsOptionActivity) {
            ((ApproveOrBlockRegionsOptionActivity) activity).onRegionsOptionSelected(regionsItem);
        }
    }

    @Override
    public void onCountriesChosen(ArrayList<CountryEntry> countryEntries, List<String> selectedCountries) {
        FragmentResultHelper.showForResult(
                ApproveOrBlockRegionsFragment.this,
                REQUEST_CODE_SELECT_COUNTRIES,
                countryEntries,
                selectedCountries
        );
    }
}
