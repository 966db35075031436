/*
 * Lists PTApp's meeting templates by name with MeetingOptionRows.choiceList, ticking the template
 * whose id equals that of the argument template. A tap passes the template at that position to
 * onTemplateSelected, which forwards it to applyTemplate.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting template screen: the account's templates, the meeting's ticked; a tap hands the template to
 * onTemplateSelected (the tablet dialog's), which on phones goes to applyTemplate.
 */
public class TemplateOptionBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TemplateItem current = getArguments() == null ? null : getArguments().getParcelable("ARG_SELECT_TEMPLATE_ITEM");
        List<TemplateItem> templates = PTApp.getInstance().getMeetingTemplates();
        List<String> names = new ArrayList<>();
        boolean[] checked = new boolean[templates.size()];
        for (int i = 0; i < templates.size(); i++) {
            names.add(templates.get(i).getName());
            // With no argument template nothing is ticked. When one is given, its id must be
            // non-null, because equals is called on it.
            checked[i] = current != null && current.getId().equals(templates.get(i).getId());
        }
        // The lambda captures the list fetched at creation, so a position maps to that same
        // template even if PTApp's list changes later.
        return MeetingOptionRows.choiceList(requireContext(), names, checked, (position, row) -> onTemplateSelected(templates.get(position)));
    }
    public void applyTemplate(com.belrozo.videobox.ptapp.TemplateItem a0) {
    }
    public void onTemplateSelected(com.belrozo.videobox.ptapp.TemplateItem a0) {
        applyTemplate(a0);
    }
}
