/*
 * onCreate reads the SelectContactsParamter passed under "param" and lists every contact PTApp
 * returns, with one checked flag per row. The checked array is written by the row listener and
 * read by the OK handler, and both index it the same way as contacts. Only the PMIEditFragment
 * overload of show and startForResult open the screen. The other two show overloads do not open
 * it.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.MeetingOptionRows;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * Picks contacts among the engine's: the pre-selected ones ticked, a tap ticks or unticks one, and the OK button hands
 * the ticked ones back to the opening fragment ("selectedItems", and their jids in tempSelectedJids).
 */
public class MMSelectContactsActivity extends us.zoom.androidlib.app.ZMActivity {
    /**
     * This list is static, so it keeps its contents after the activity finishes. Each OK press
     * replaces it with a new list of the checked jids, in contacts order.
     */
    public static java.util.List<String> tempSelectedJids = new java.util.ArrayList<>();
    public static java.lang.Object show(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
        return null;
    }
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
        startForResult(a0, a1, a2, a3);
    }
    public static void startForResult(Fragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
        Intent intent = new Intent(a0.requireContext(), MMSelectContactsActivity.class);
        // The parameter object is sent as a Serializable extra. Any value put in its Object fields
        // must be serializable too, or writing the intent fails.
        intent.putExtra("param", a1);
        a0.startActivityForResult(intent, a2);
    }
    public static void show(com.belrozo.videobox.view.mm.PostingPermissionsFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static class SelectContactsParamter implements java.io.Serializable {
        public java.lang.Object title;
        public java.lang.Object btnOkText;
        public java.lang.Object mFilterZoomRooms;
        public java.lang.Object includeRobot;
        public java.lang.Object mableToDeselectPreSelected;
        public java.lang.Object mIsExternalUsersCanAddExternalUsers;
        public boolean isContainsAllInGroup;
        public java.lang.Object preSelectedItems;
        public java.lang.Object preSelectedSpanItems;
        public java.lang.Object groupId;
        public java.lang.Object inviteChannel;
        public boolean isOnlySameOrganization;
        public java.lang.Object preShownSpanItems;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectContactsParamter param = (SelectContactsParamter) getIntent().getSerializableExtra("param");
        // With no param, or with a preSelectedItems that is not a List, every row starts unticked.
        List<?> preSelected = param != null && param.preSelectedItems instanceof List ? (List<?>) param.preSelectedItems : new ArrayList<>();
        if (param != null && param.title != null) {
            setTitle(param.title.toString());
        }
        List<IMAddrBookItem> contacts = PTApp.getInstance().getContacts();
        List<String> labels = new ArrayList<>();
        boolean[] checked = new boolean[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            // A contact with screen name "A" and jid "j1" shows as "A (j1)".
            labels.add(contacts.get(i).getScreenName() + " (" + contacts.get(i).getJid() + ")");
            // contains compares by equals, so only entries equal to a jid string tick a row.
            checked[i] = preSelected.contains(contacts.get(i).getJid());
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The listener flips the row and copies its new state into checked; without the copy the
        // OK handler would miss the tap.
        content.addView(MeetingOptionRows.choiceList(this, labels, checked, (position, row) -> {
            row.toggle();
            checked[position] = row.isChecked();
        }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        // The Done string is used when no OK text is given.
        ok.setText(param != null && param.btnOkText != null ? param.btnOkText.toString() : getString(R.string.zm_btn_done));
        ok.setOnClickListener(v -> {
            ArrayList<IMAddrBookItem> selected = new ArrayList<>();
            // Reset on each press, so jids from an earlier press are dropped.
            tempSelectedJids = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                if (checked[i]) {
                    selected.add(contacts.get(i));
                    tempSelectedJids.add(contacts.get(i).getJid());
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("selectedItems", selected));
            finish();
        });
        content.addView(ok);
        setContentView(content);
    }
}
