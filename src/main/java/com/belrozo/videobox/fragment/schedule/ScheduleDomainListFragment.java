/*
 * Opens the allowed-domains list screen and returns the edited domains. show() does nothing for a
 * null fragment, stores the domain string, edit flag and user id as arguments, and launches
 * through SimpleActivity under the caller's request code.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

public class ScheduleDomainListFragment extends ZmBaseScheduleDomainListFragment {

    public static void show(@Nullable Fragment fragment,
                            int requestCode,
                            String domain,
                            boolean allowModifyDomain,
                            @Nullable String userId) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("extra_specified_domains", domain);
        // allowModifyDomain is stored under the "extra_domain_edit_lock" key, and the receiving
        // screen reads it from there.
        args.putBoolean("extra_domain_edit_lock", allowModifyDomain);
        args.putString("arg_user_id", userId);
        SimpleActivity.show(fragment, ScheduleDomainListFragment.class.getName(),
                args, requestCode, false);
    }

    @Override
    public void onDomainsSelected(@Nullable String domains) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The same key carries the domains in both directions, but here it holds the result. The
        // activity's result is set to OK without finishing the activity.
        intent.putExtra("extra_specified_domains", domains);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
