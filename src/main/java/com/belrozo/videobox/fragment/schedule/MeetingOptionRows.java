/*
 * Shared by the edit screens. show lays out one clickable row per option code from the meeting's
 * current values, the item and args helpers build what each option's picker opens with, apply
 * writes a picker's result Bundle back into the meeting, and choiceList builds the tick lists the
 * option pickers show. One int code selects the label, the value text, the picker input and the
 * result keys, and it also serves as the request code.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The option rows of the schedule and PMI screens, a row per option showing the meeting's choice, and the pick an
 * option screen hands back (as an activity result, or a tablet dialog's route result under the same keys) written
 * into the meeting. An option is known by the request code its screen is opened with.
 */
public class MeetingOptionRows {
    /**
     * Option codes and request codes at once. Each value is distinct, because label, value and
     * apply all switch on them.
     */
    public static final int TIME_ZONE = 2000;
    public static final int AUTH = 2001;
    public static final int CONTACTS = 2004;
    public static final int AUDIO = 2005;
    public static final int JBH = 2006;
    public static final int DOMAINS = 2007;
    public static final int DATA_REGIONS = 2008;
    public static final int E2E = 2009;
    public static final int TRACKING_FIELD = 2010;
    public static final int REGIONS = 2011;
    public static final int TEMPLATE = 2012;
    // The join-before-host choices of zm_schedule_jbh_times: off, then minutes before the start.
    static final int[] JBH_TIMES = {0, 0, 5, 10, 15};

    /**
     * The row callback; option is the code of the tapped row.
     */
    public interface OnOptionClick {
        // field: the tracking field of a tracking field row, with the meeting's value.
        void onOptionClick(int option, @Nullable TrackingFieldInfo field);
    }

    /**
     * The callback for choiceList; the callback itself decides whether to flip the tapped row's
     * tick.
     */
    public interface OnPick {
        void onPick(int position, @NonNull CheckedTextView row);
    }

    // Fills panel with a row per option (a row per tracking field of the account).
    static void show(@NonNull LinearLayout panel, @NonNull ScheduledMeetingItem meeting, @NonNull int[] options,
                     @NonNull OnOptionClick click) {
        // The panel is cleared first, so calling this again after each result replaces the rows
        // instead of adding more.
        panel.removeAllViews();
        Context context = panel.getContext();
        for (int option : options) {
            // The tracking field code expands to one row per account field, labelled with the
            // field's name. An account with no fields gets no row for this option.
            if (option == TRACKING_FIELD) {
                for (TrackingFieldInfo field : PTApp.getInstance().getTrackingFields()) {
                    String name = field.getTrackingField();
                    // Each row gets its own TrackingFieldInfo pairing the account's field value
                    // with the meeting's value, so the picker sees both.
                    TrackingFieldInfo chosen = new TrackingFieldInfo(name, field.getTrackingValue(), meeting.getTrackingValue(name));
                    // option and chosen are fresh for each iteration, so each row's lambda keeps
                    // its own field.
                    addRow(panel, name, meeting.getTrackingValue(name), () -> click.onOptionClick(option, chosen));
                }
            } else {
                // Every other code gets exactly one row, with its label from label() and its text
                // from value().
                addRow(panel, context.getString(label(option)), value(context, meeting, option),
                        () -> click.onOptionClick(option, null));
            }
        }
    }

    private static void addRow(@NonNull LinearLayout panel, @NonNull String label, @NonNull String value,
                               @NonNull Runnable onClick) {
        Context context = panel.getContext();
        TextView row = new TextView(context);
        // An empty value shows the schedule none string instead, for example a meeting with no
        // alternative hosts.
        row.setText(label + ": " + (value.isEmpty() ? context.getString(R.string.zm_lbl_schedule_none) : value));
        // The 48dp minimum height gives each row a touch target of at least that size.
        row.setMinHeight(dp(context, 48));
        row.setPadding(0, dp(context, 12), 0, dp(context, 12));
        row.setOnClickListener(v -> onClick.run());
        panel.addView(row);
    }

    /**
     * Any code that is not listed, CONTACTS included, gets the alternative hosts label.
     */
    private static int label(int option) {
        switch (option) {
            case TIME_ZONE: return R.string.zm_lbl_schedule_time_zone;
            case AUDIO: return R.string.zm_lbl_schedule_audio;
            case E2E: return R.string.zm_lbl_schedule_encryption;
            case DATA_REGIONS: return R.string.zm_lbl_schedule_data_regions;
            case REGIONS: return R.string.zm_lbl_schedule_join_regions;
            case TEMPLATE: return R.string.zm_lbl_schedule_template;
            case JBH: return R.string.zm_lbl_schedule_jbh;
            case AUTH: return R.string.zm_lbl_schedule_auth;
            default: return R.string.zm_lbl_schedule_alt_hosts;
        }
    }

    @NonNull
    private static String value(@NonNull Context context, @NonNull ScheduledMeetingItem meeting, int option) {
        switch (option) {
            case TIME_ZONE: return meeting.getTimeZoneId();
            // The audio type is used directly as an index into zm_schedule_audio_types, so every
            // type must lie within that array's range.
            case AUDIO: return context.getResources().getStringArray(R.array.zm_schedule_audio_types)[meeting.getAudioType()];
            // Index 1 means end-to-end and 0 means enhanced, the same order BaseE2EOptionFragment
            // ticks its rows in.
            case E2E: return context.getResources().getStringArray(R.array.zm_schedule_e2e_types)[meeting.isE2eEncryption() ? 1 : 0];
            case DATA_REGIONS: return TextUtils.join(", ", meeting.getDataRegions());
            // TYPE_NONE shows the never label, TYPE_ALLOW shows the allow label, and any other
            // type shows the deny label.
            case REGIONS: return context.getString(meeting.getJoinRegionsType() == BaseRegionSelectFragment.TYPE_NONE
                    ? R.string.zm_lbl_repeat_never_in_list : meeting.getJoinRegionsType() == BaseRegionSelectFragment.TYPE_ALLOW
                    ? R.string.zm_lbl_allow_country_188709 : R.string.zm_lbl_deny_country_188709);
            case TEMPLATE: return meeting.getTemplateName();
            // Goes through jbhPosition, so a disabled setting or an unmatched time shows the off
            // entry at index 0.
            case JBH: return context.getResources().getStringArray(R.array.zm_schedule_jbh_times)[jbhPosition(meeting.isJbhEnabled(), meeting.getJbhTime())];
            // The domain is added in parentheses only when it is non-empty. For example, name A
            // with domain d gives "A (d)".
            case AUTH: return meeting.getAuthDomain().isEmpty() ? meeting.getAuthName() : meeting.getAuthName() + " (" + meeting.getAuthDomain() + ")";
            // The default branch serves CONTACTS: the meeting's alternative hosts joined with a
            // comma and a space.
            default: return TextUtils.join(", ", meeting.getAlternativeHosts());
        }
    }

    /**
     * Maps a join-before-host setting to its row. The search starts at 1 because row 0 is off, and
     * a disabled setting gives 0 whatever the time. Enabled with time 0 matches JBH_TIMES[1] and
     * gives 1; enabled with 10 gives 3; enabled with 7 matches nothing and falls back to 0.
     */
    static int jbhPosition(boolean enabled, int time) {
        for (int i = 1; enabled && i < JBH_TIMES.length; i++) {
            if (JBH_TIMES[i] == time) {
                return i;
            }
        }
        return 0;
    }

    // What each option's screen opens with: the meeting's choice among the account's.
    @NonNull
    static AudioOptionParcelItem audioItem(@NonNull ScheduledMeetingItem meeting) {
        // The meeting's dial-in countries are added to the item's selected list after
        // construction.
        AudioOptionParcelItem item = new AudioOptionParcelItem(meeting.getAudioType());
        item.getmSelectedDialInCountries().addAll(meeting.getDialInCountries());
        return item;
    }

    @NonNull
    static DataRegionsParcelItem dataRegionsItem(@NonNull ScheduledMeetingItem meeting) {
        // Pairs the account's full region list with the meeting's selected regions, the shape
        // BaseDataRegionsOptionFragment ticks from.
        return new DataRegionsParcelItem(PTApp.getInstance().getDataRegions(), meeting.getDataRegions());
    }

    @NonNull
    static ApproveOrBlockRegionsOptionParcelItem regionsItem(@NonNull ScheduledMeetingItem meeting) {
        List<String> countries = PTApp.getInstance().getJoinRegionCountries();
        // countries.get(0) requires a non-empty join region list from the account; an empty list
        // throws IndexOutOfBoundsException.
        ApproveOrBlockRegionsOptionParcelItem item = new ApproveOrBlockRegionsOptionParcelItem(countries, countries.get(0));
        item.setmSelectedType(meeting.getJoinRegionsType());
        // A new ArrayList is passed, so the item gets a list separate from the one the meeting
        // returned.
        item.setmSelectedCountries(new ArrayList<>(meeting.getJoinRegionsCountries()));
        return item;
    }

    @Nullable
    static TemplateItem templateItem(@NonNull ScheduledMeetingItem meeting) {
        // Returns the first template whose name equals the meeting's template name, or null when
        // none does.
        for (TemplateItem template : PTApp.getInstance().getMeetingTemplates()) {
            if (template.getName().equals(meeting.getTemplateName())) {
                return template;
            }
        }
        return null;
    }

    @NonNull
    static Bundle jbhArgs(@NonNull ScheduledMeetingItem meeting) {
        Bundle args = new Bundle();
        args.putInt("selected_jbh_time", meeting.getJbhTime());
        args.putBoolean("selected_jbh_status", meeting.isJbhEnabled());
        return args;
    }

    @NonNull
    static MMSelectContactsActivity.SelectContactsParamter contactsParam(@NonNull Context context, @NonNull ScheduledMeetingItem meeting) {
        MMSelectContactsActivity.SelectContactsParamter param = new MMSelectContactsActivity.SelectContactsParamter();
        param.title = context.getString(R.string.zm_lbl_schedule_alt_hosts);
        param.btnOkText = context.getString(R.string.zm_btn_done);
        // The current alternative hosts are passed in a new list as the preselected entries.
        param.preSelectedItems = new ArrayList<>(meeting.getAlternativeHosts());
        return param;
    }

    // Writes the pick that option's screen handed back into the meeting.
    @SuppressWarnings("unchecked")
    static void apply(@NonNull ScheduledMeetingItem meeting, int option, @NonNull Bundle result) {
        switch (option) {
            case TIME_ZONE:
                // A missing key keeps the current time zone.
                meeting.setTimeZoneId(result.getString("time_zone_selected_name", meeting.getTimeZoneId()));
                break;
            case AUDIO:
                AudioOptionParcelItem audio = result.getParcelable("RESULT_SELECT_AUDIO_OPTION_ITEM");
                // A missing parcel leaves the meeting unchanged; the data regions, regions,
                // tracking field and auth branches below follow the same rule.
                if (audio != null) {
                    meeting.setAudio(audio.getmSelectedAudioType(), audio.getmSelectedDialInCountries());
                }
                break;
            case E2E:
                // getBoolean defaults to false, so a missing key turns end-to-end encryption off.
                meeting.setE2eEncryption(result.getBoolean("ARG_SELECT_E2E_RESULT_TYPE"));
                break;
            case DATA_REGIONS:
                DataRegionsParcelItem dataRegions = result.getParcelable("RESULT_SELECT_DATA_REGIONS_ITEM");
                if (dataRegions != null) {
                    meeting.setDataRegions(dataRegions.getmSelectedRegions());
                }
                break;
            case REGIONS:
                ApproveOrBlockRegionsOptionParcelItem regions = result.getParcelable("RESULT_SELECT_REGIONS_ITEM");
                if (regions != null) {
                    meeting.setJoinRegions(regions.getmSelectedType(), regions.getmSelectedCountries());
                }
                break;
            case TEMPLATE:
                TemplateItem template = result.getParcelable("ARG_SELECT_TEMPLATE_ITEM");
                // Unlike most branches, a missing template still writes: the template name becomes
                // an empty string.
                meeting.setTemplateName(template == null ? "" : template.getName());
                break;
            case TRACKING_FIELD:
                TrackingFieldInfo field = result.getParcelable("ARG_SELECT_TRACK_FIELD_ITEM");
                if (field != null) {
                    // The field parcel says which field changed, and its new value comes under a
                    // separate key; a missing value is stored as an empty string.
                    String value = result.getString("RESULT_SELECT_TRACK_FIELD_ITEM");
                    meeting.setTrackingValue(field.getTrackingField(), value == null ? "" : value);
                }
                break;
            case JBH:
                // Missing keys give a disabled setting with time 0.
                meeting.setJbh(result.getBoolean("selected_jbh_status"), result.getInt("selected_jbh_time"));
                break;
            case AUTH:
                LoginMeetingAuthItem auth = result.getParcelable("extra_meeting_auth_item");
                if (auth != null) {
                    meeting.setAuth(auth.getAuthId(), auth.getAuthName(), auth.getAuthDomain());
                }
                break;
            case CONTACTS:
                // An unchecked cast: a value that is not a List throws here, and elements of
                // another type throw in the loop below.
                List<IMAddrBookItem> contacts = (List<IMAddrBookItem>) result.getSerializable("selectedItems");
                ArrayList<String> hosts = new ArrayList<>();
                if (contacts != null) {
                    for (IMAddrBookItem contact : contacts) {
                        hosts.add(contact.getJid());
                    }
                }
                // Hosts are stored by jid, and a missing list clears all alternative hosts.
                meeting.setAlternativeHosts(hosts);
                break;
            // Codes with no case here, such as DOMAINS, are ignored.
            default:
                break;
        }
    }

    // A scrolling list of an option's choices, those checked ticked; a tap on one hands it to onPick.
    @NonNull
    public static ScrollView choiceList(@NonNull Context context, @NonNull List<String> labels, @NonNull boolean[] checked,
                                        @NonNull OnPick onPick) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.size(); i++) {
            CheckedTextView row = new CheckedTextView(context);
            // Radio check marks are used for every list; a tap changes a tick only if the callback
            // calls toggle or setChecked.
            row.setCheckMarkDrawable(android.R.drawable.btn_radio);
            row.setText(labels.get(i));
            // checked must be at least as long as labels, or this index throws.
            row.setChecked(checked[i]);
            row.setMinHeight(dp(context, 48));
            row.setPadding(dp(context, 16), 0, dp(context, 16), 0);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // The index is copied into a local for each iteration, so each listener reports its
            // own position.
            int position = i;
            row.setOnClickListener(v -> onPick.onPick(position, row));
            rows.addView(row);
        }
        ScrollView list = new ScrollView(context);
        list.setBackgroundColor(0xFFFFFFFF);
        list.addView(rows);
        return list;
    }

    private static int dp(@NonNull Context context, int dp) {
        // Converts dp to pixels using the screen density and truncates the result; for example,
        // 48dp at density 2.0 gives 96px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
