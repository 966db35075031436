/*
 * Builds a plain vertical panel in code, with one text field filled from the
 * extra_specified_domains argument and a Done button. Done passes the field's trimmed text to
 * onDomainsSelected and only then finishes the fragment. onDomainsSelected is empty here, so a
 * subclass that overrides it receives the text.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The domain list screen: the domains joining users must belong to, comma separated; Done hands them to
 * onDomainsSelected and closes.
 */
public class ZmBaseScheduleDomainListFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFFFFFFF);
        EditText domains = new EditText(requireContext());
        domains.setHint(R.string.zm_lbl_schedule_domains);
        // With no arguments, or no such key, the field starts empty; getString gives null for a
        // missing key and setText shows null as empty text.
        domains.setText(getArguments() == null ? "" : getArguments().getString("extra_specified_domains"));
        view.addView(domains);
        Button done = new Button(requireContext());
        done.setText(R.string.zm_btn_done);
        done.setOnClickListener(v -> {
            // Trim removes only the outer spaces; commas and inner spaces pass through, e.g. "
            // a.com, b.com " becomes "a.com, b.com".
            onDomainsSelected(domains.getText().toString().trim());
            finishFragment(true);
        });
        view.addView(done);
        return view;
    }
    /**
     * Empty here; the text it receives may be empty.
     */
    public void onDomainsSelected(java.lang.String a0) {
    }
}
