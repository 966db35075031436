package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The authentication screen: the account's ways to restrict who may join, the meeting's ticked. A tap hands the one
 * picked to onSelectAuthItem (the tablet dialog's), which on phones goes to onAuthItemSelected; one that restricts to
 * domains first opens the domain list (onShowDomainList, on phones openDomainList), whose domains it then takes.
 */
public class ZmBaseScheduleChooseUserTypeFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    // The item waiting for its domains.
    @Nullable
    private LoginMeetingAuthItem domainsItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        List<LoginMeetingAuthItem> items = args.getParcelableArrayList("extra_meeting_auth_list");
        List<LoginMeetingAuthItem> auths = items == null ? new ArrayList<>() : items;
        List<String> names = new ArrayList<>();
        boolean[] checked = new boolean[auths.size()];
        for (int i = 0; i < auths.size(); i++) {
            names.add(auths.get(i).getAuthName());
            checked[i] = auths.get(i).getAuthId().equals(args.getString("extra_meeting_auth_id"));
        }
        return MeetingOptionRows.choiceList(requireContext(), names, checked, (position, row) -> {
            LoginMeetingAuthItem item = auths.get(position);
            if (item.getAuthDomain().isEmpty()) {
                onSelectAuthItem(item);
            } else {
                domainsItem = item;
                onShowDomainList(item.getAuthDomain(), false, args.getString("arg_user_id"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MeetingOptionRows.DOMAINS && resultCode == Activity.RESULT_OK && data != null && domainsItem != null) {
            domainsItem.setAuthDomain(data.getStringExtra("extra_specified_domains"));
            onSelectAuthItem(domainsItem);
        }
    }
    public void onAuthItemSelected(com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem a0) {
    }
    public void openDomainList(java.lang.String a0, boolean a1, java.lang.String a2) {
    }
    public void onSelectAuthItem(com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem a0) {
        onAuthItemSelected(a0);
    }
    public void onShowDomainList(java.lang.String a0, boolean a1, java.lang.String a2) {
        openDomainList(a0, a1, a2);
    }
}
