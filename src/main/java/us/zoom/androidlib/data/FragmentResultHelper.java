/*
 * Passes picker results between fragments through the target-fragment link. showForResult packs
 * the dial-in country picker's arguments, sets the caller as its target with the request code, and
 * shows it on the caller's parent manager. dispatch later hands a result bundle from a fragment to
 * its target when that target implements OnFragmentResultListener.
 */
package us.zoom.androidlib.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens pickers whose result comes back to a fragment, and hands fragment results to listeners.
 */
public class FragmentResultHelper {

    /** Hands a result to the fragment's target, when that target listens for results. */
    public static void dispatch(@NonNull Fragment fragment, @Nullable Bundle data) {
        Fragment target = fragment.getTargetFragment();
        // A null bundle, or a target that is not a listener, drops the result without any signal
        // to the caller.
        if (target instanceof OnFragmentResultListener && data != null) {
            ((OnFragmentResultListener) target).onFragmentResult(data);
        }
    }

    /** Shows the dial-in country picker; the choice comes back to fragment.onActivityResult with requestCode. */
    public static void showForResult(@NonNull Fragment fragment, int requestCode,
                                     @Nullable ArrayList<ZmBaseSelectDialInCountryFragment.CountryEntry> countryEntries,
                                     @Nullable List<String> selectedCountries) {
        // Checked first because getParentFragmentManager throws when the fragment is not added. A
        // detached caller gets no picker and no callback.
        FragmentManager manager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (manager == null) {
            return;
        }
        ZmBaseSelectDialInCountryFragment picker = new ZmBaseSelectDialInCountryFragment();
        Bundle args = new Bundle();
        ArrayList<Bundle> entries = new ArrayList<>();
        // A null entry list or null selection becomes an empty list, so the picker finds both
        // argument keys. Entries become bundles so the list fits into the arguments.
        if (countryEntries != null) {
            for (ZmBaseSelectDialInCountryFragment.CountryEntry entry : countryEntries) {
                entries.add(entry.toParcelable());
            }
        }
        args.putParcelableArrayList(ZmBaseSelectDialInCountryFragment.ARG_DIALIN_COUNTRIES, entries);
        args.putStringArrayList(ZmBaseSelectDialInCountryFragment.ARG_DIALIN_SELECT_COUNTRIES,
                selectedCountries == null ? new ArrayList<>() : new ArrayList<>(selectedCountries));
        picker.setArguments(args);
        picker.setTargetFragment(fragment, requestCode);
        picker.show(manager, ZmBaseSelectDialInCountryFragment.class.getName());
    }
}
