/*
 * Static helpers that read the PTApp singleton to build meeting lists, reminder times, error
 * texts, names and UI text. getUpcomingMeetings takes scheduled meetings, moves recurring ones to
 * their next occurrence with getNextOccurrenceTime, and adds calendar events built by
 * mergeCalendarEvents and toScheduledMeetingItem. It keeps only items starting today within ten
 * minutes of now, ordered by that offset. getReminderOffsets turns such a list into delays from
 * now. The other helpers map failure codes to localized messages, fill in a missing invitation
 * sender name, pick a default call-in country, build the privacy and terms text, and check
 * features; most return null, false or the input unchanged when a PTApp component is missing.
 */
package com.belrozo.videobox.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import app.builder.TextBuilder;

import app.text.Strings;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.FingerprintAuthHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.PtAppEventParam;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.FingerprintUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.proguard.AppEventReporter;
import us.zoom.proguard.BroadcastEvent;
import us.zoom.videomeetings.R;

/**
 * Every member is static; the only mutable state is lastSavedValue.
 */
public class ZmPtUtils {
    private static final String LOG_TAG = "ZmPtUtils";

    /**
     * Process-wide string that this class only stores and returns through setLastSavedValue and
     * getLastSavedValue.
     */
    @Nullable
    private static String lastSavedValue;

    // Repeat types: 1 daily, 2 weekly, 3 every two weeks, 4 monthly, otherwise yearly.
    public static long getNextOccurrenceTime(long currentTime, @NonNull ScheduledMeetingItem item) {
        ZMLog.i(LOG_TAG, TextBuilder.create("getRepeatEndTime=").append(item.getRepeatEndTime()).toString());
        // A start at or after currentTime is returned unchanged; only past starts are projected
        // forward.
        if(item.getStartTime() >= currentTime){
            return item.getStartTime();
        }else{
            int repeatType = item.getRepeatType();
            switch(repeatType){
                case 1:
                    // Adds whole fixed 24-hour days to the start, so the clock time of the start
                    // is kept. For example, if dateDiff gives 3, the result is start + 259,200,000
                    // ms, which may already be earlier than currentTime on that day.
                    return (((long) ZmTimeUtils.dateDiff(currentTime, item.getStartTime())) * 86400000L) + item.getStartTime();
                case 2:
                    int dateDiff = ZmTimeUtils.dateDiff(currentTime, item.getStartTime());
                    // A day gap that is an exact multiple of 7 lands on today. Otherwise it rounds
                    // up to the next multiple. For example, dateDiff 10 gives (10 / 7 + 1) * 7 =
                    // 14 days after the start, four days ahead of today.
                    if(dateDiff % 7 == 0){
                        return item.getStartTime() + (((long) dateDiff) * 86400000L);
                    }
                    return item.getStartTime() + ((((long) ((dateDiff / 7) + 1)) * 7) * 86400000L);
                case 3:
                    int dateDiff2 = ZmTimeUtils.dateDiff(currentTime, item.getStartTime());
                    // Same rounding with a 14-day period. For example, dateDiff 20 gives (20 / 14
                    // + 1) * 14 = 28 days after the start, and dateDiff 28 gives exactly 28 days.
                    if(dateDiff2 % 14 == 0){
                        return item.getStartTime() + (((long) dateDiff2) * 86400000L);
                    }
                    return item.getStartTime() + ((((long) ((dateDiff2 / 14) + 1)) * 14) * 86400000L);
                case 4:
                    // Unlike the weekly cases, nothing is rounded up here. The result is the start
                    // plus whatever monthsDiff returns, and the arguments go in the opposite order
                    // from the dateDiff calls.
                    int monthsDiff = ZmTimeUtils.monthsDiff(item.getStartTime(), currentTime);
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(item.getStartTime());
                    // Adding whole months keeps the start's time of day and lets Calendar handle
                    // month lengths.
                    instance.add(Calendar.MONTH, monthsDiff);
                    return instance.getTimeInMillis();
                default:
                    // Yearly and every other repeat type work the same way with whole years added
                    // through Calendar. That keeps the start's month, day and clock time where the
                    // calendar allows it.
                    int yearsDiff = ZmTimeUtils.yearsDiff(item.getStartTime(), currentTime);
                    Calendar instance2 = Calendar.getInstance();
                    instance2.setTimeInMillis(item.getStartTime());
                    instance2.add(Calendar.YEAR, yearsDiff);
                    return instance2.getTimeInMillis();
            }
        }
    }

    @Nullable
    public static boolean isImageFile(int fileType) {
        // Decided only by the numeric file type through FileTypeUtil.
        return FileTypeUtil.isImageFileType(fileType);
    }

    public static String getLastSavedValue() {
        return lastSavedValue;
    }

    @Nullable
    public static String getFrontCameraId() {
        // Returns null when there is no media client, no device list or an empty one.
        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return null;
        }
        PTAppProtos.VideoDeviceDescriptionListProto videoDeviceDescriptions = mediaClient.getVideoDeviceDescriptions();
        if (videoDeviceDescriptions == null || videoDeviceDescriptions.getListCount() == 0) {
            return null;
        }
        // Starts from the first device's id, then checks every device. When several report front
        // facing, the last one in the list wins, and the first id is kept if none does.
        String id = videoDeviceDescriptions.getList(0).getId();
        for (PTAppProtos.VideoDeviceDescriptionProto videoDeviceDescriptionProto : videoDeviceDescriptions.getListList()) {
            if (ZMCameraMgr.getCameraFacing(videoDeviceDescriptionProto.getId()) == ZMCameraCharacteristic.FACING_FRONT) {
                id = videoDeviceDescriptionProto.getId();
            }
        }
        return id;
    }

    /**
     * Keeps only items whose start falls on today's date within 600000 ms before or after now,
     * with both ends inclusive. They are grouped in a TreeMap by offset, so the result runs from
     * the most overdue item to the one furthest ahead. Items with equal offsets keep insertion
     * order: scheduled meetings before calendar events. Returns null only when there is no
     * MeetingHelper, otherwise a list that may be empty.
     */
    @Nullable
    public static List<ScheduledMeetingItem> getUpcomingMeetings() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        int filteredMeetingCount = meetingHelper.getFilteredMeetingCount();
        // One timestamp is read once and used for every comparison, so all items are measured
        // against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        // Indexes each accepted meeting by meeting number so mergeCalendarEvents can find the
        // scheduled counterpart of a calendar event. A later meeting with the same number replaces
        // an earlier one.
        LongSparseArray longSparseArray = new LongSparseArray();
        // Maps an offset in ms (start minus now) to the list of items with exactly that offset.
        TreeMap treeMap = new TreeMap();
        if (filteredMeetingCount > 0) {
            for (int i = 0; i < filteredMeetingCount; i++) {
                MeetingInfoProtos.MeetingInfoProto filteredMeetingItemByIndex = meetingHelper.getFilteredMeetingItemByIndex(i);
                if (filteredMeetingItemByIndex != null) {
                    ScheduledMeetingItem fromMeetingInfo = ScheduledMeetingItem.fromMeetingInfo(filteredMeetingItemByIndex);
                    // Meetings flagged with isDisablePMIMeeting or with extend type 1 are dropped
                    // before indexing, so they are neither listed nor matched during calendar
                    // merging.
                    if (!fromMeetingInfo.isDisablePMIMeeting() && fromMeetingInfo.getExtendMeetingType() != 1) {
                        longSparseArray.put(fromMeetingInfo.getMeetingNo(), fromMeetingInfo);
                        ZMLog.i(LOG_TAG, "topic=%s starttime=%s meetingId=%s", fromMeetingInfo.getTopic(), ZmTimeUtils.formatFullDate(VideoBoxApplication.getInstance(), fromMeetingInfo.getStartTime()), String.valueOf(fromMeetingInfo.getMeetingNo()));
                        // Non-recurring meetings always pass. Recurring ones pass only with a
                        // nonzero repeat type and either no end time (<= 0) or an end no more than
                        // ten minutes in the past. For example, an end 300000 ms ago gives -300000
                        // >= -600000 and passes; an end 900000 ms ago fails.
                        if (!fromMeetingInfo.isRecurring() || (fromMeetingInfo.getRepeatType() != 0 && (fromMeetingInfo.getRepeatEndTime() <= 0 || fromMeetingInfo.getRepeatEndTime() - currentTimeMillis >= -600000))) {
                            long startTime = fromMeetingInfo.getStartTime();
                            if (fromMeetingInfo.isRecurring()) {
                                // The next occurrence replaces the stored start for the window
                                // test below. When it falls today, the item itself is marked as a
                                // recurrence copy, and this is the same object held in
                                // longSparseArray.
                                long nextOccurrenceTime = getNextOccurrenceTime(currentTimeMillis, fromMeetingInfo);
                                if (ZmTimeUtils.isSameDate(nextOccurrenceTime, currentTimeMillis)) {
                                    fromMeetingInfo.setmIsRecCopy(true);
                                    fromMeetingInfo.setmRecCopyStartTime(nextOccurrenceTime);
                                }
                                startTime = nextOccurrenceTime;
                            }
                            if (ZmTimeUtils.isSameDate(startTime, currentTimeMillis)) {
                                // Example: a start at 08:55 checked at 09:00 gives offset -300000
                                // and is kept; a start at 09:15 gives 900000 and is dropped.
                                long offset = startTime - currentTimeMillis;
                                if (Math.abs(offset) <= 600000) {
                                    List sameOffsetItems = (List) treeMap.get(Long.valueOf(offset));
                                    if (sameOffsetItems == null) {
                                        sameOffsetItems = new ArrayList();
                                        treeMap.put(Long.valueOf(offset), sameOffsetItems);
                                    }
                                    sameOffsetItems.add(fromMeetingInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Calendar events are added only when the calendar feature is on and an account is
        // configured. They are measured with getRealStartTime, the same value getReminderOffsets
        // uses.
        if (isZoomCalendarEnabled()) {
            List<ScheduledMeetingItem> mergeCalendarEvents = mergeCalendarEvents(meetingHelper.getCalendarEvents(), longSparseArray);
            if (!ZmCollectionsUtils.isListEmpty(mergeCalendarEvents)) {
                for (ScheduledMeetingItem scheduledMeetingItem : mergeCalendarEvents) {
                    if (scheduledMeetingItem != null) {
                        long realStartTime = scheduledMeetingItem.getRealStartTime();
                        if (ZmTimeUtils.isSameDate(realStartTime, currentTimeMillis)) {
                            long eventOffset = realStartTime - currentTimeMillis;
                            if (Math.abs(eventOffset) <= 600000) {
                                List eventItems = (List) treeMap.get(Long.valueOf(eventOffset));
                                if (eventItems == null) {
                                    eventItems = new ArrayList();
                                    treeMap.put(Long.valueOf(eventOffset), eventItems);
                                }
                                eventItems.add(scheduledMeetingItem);
                            }
                        }
                    }
                }
            }
        }
        ArrayList result = new ArrayList();
        // Iterating the TreeMap yields keys in ascending order, which flattens the groups into
        // offset order.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            result.addAll((List) entry.getValue());
        }
        return result;
    }

    public static boolean isZoomCalendarEnabled() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        // All three must hold: a profile exists, the calendar feature is enabled, and an account
        // is configured.
        return currentUserProfile != null && currentUserProfile.isEnableZoomCalendar() && currentUserProfile.hasCalendarAccountConfigured();
    }

    public static boolean isImChatEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // False when there is no messenger, and true for every chat option value except 2.
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.imChatGetOption() != 2;
    }

    public static boolean isImChatOptionChanged() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.isIMChatOptionChanged();
    }

    public static boolean isCalendarAccountValid() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        // A missing profile counts as invalid; a profile with the calendar feature off counts as
        // valid whether or not an account is configured.
        return currentUserProfile != null && (!currentUserProfile.isEnableZoomCalendar() || currentUserProfile.hasCalendarAccountConfigured());
    }

    public static boolean isFingerprintLoginEnabled(@NonNull ZMActivity activity) {
        FingerprintAuthHelper authHelper;
        // Requires Android N or later. FingerprintUtil is initialized with the given activity on
        // every call before support is checked, and a missing FingerprintAuthHelper yields false.
        if (!ZmOsUtils.isAtLeastN()) {
            return false;
        }
        FingerprintUtil fingerprintUtil = FingerprintUtil.getsInstance();
        fingerprintUtil.initFingerManager(activity);
        if (!fingerprintUtil.isSupportFingerprint() || (authHelper = FingerprintAuthHelper.getInstance()) == null || !authHelper.isLoginEnabled()) {
            return false;
        }
        return true;
    }

    public static void notifyCallError(long meetingNo) {
        ZMLog.d(LOG_TAG, Strings.concat("onCallError meetingNo=", meetingNo));
        // Sends event type 15 carrying a PtAppEventParam of (1, meetingNo) through
        // ZmConfBroadCastReceiver, using the application context.
        PtAppEventParam ptAppEventParam = new PtAppEventParam(1, meetingNo);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(15, ptAppEventParam));
    }

    public static void setLastSavedValue(@Nullable String value) {
        lastSavedValue = value;
    }

    public static boolean isImageZoomFile(@Nullable MMZoomFile file) {
        // Null files and files whose storage source is 0 are never treated as images; otherwise
        // the decision rests on the MIME type derived from the file name.
        if (file == null || file.getFileStorageSource() == 0) {
            return false;
        }
        return ZmMimeTypeUtils.isImageFile(file.getFileName());
    }

    public static boolean isFingerprintUnlockEnabled(@NonNull ZMActivity activity) {
        FingerprintAuthHelper authHelper;
        // Same checks as isFingerprintLoginEnabled, except that the helper's unlock flag is
        // tested.
        if (!ZmOsUtils.isAtLeastN()) {
            return false;
        }
        FingerprintUtil fingerprintUtil = FingerprintUtil.getsInstance();
        fingerprintUtil.initFingerManager(activity);
        if (!fingerprintUtil.isSupportFingerprint() || (authHelper = FingerprintAuthHelper.getInstance()) == null || !authHelper.isUnlockEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Has three outcomes. An event with neither a meeting number nor a personal link becomes a
     * non-meeting item before any time check. A meeting event missing its start or end string
     * gives null. Every other event is built with a flag choosing whether the stored meeting data
     * is used.
     */
    @Nullable
    private static ScheduledMeetingItem toScheduledMeetingItem(@Nullable PTAppProtos.GoogCalendarEvent googCalendarEvent) {
        MeetingInfoProtos.MeetingInfoProto meetingItemByNumber;
        if (googCalendarEvent == null) {
            return null;
        }
        if (googCalendarEvent.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink())) {
            return ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(googCalendarEvent);
        }
        if (ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStartTime()) || ZmStringUtils.isEmptyOrNull(googCalendarEvent.getEndTime())) {
            return null;
        }
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper != null) {
            // Without a MeetingHelper no stored meeting can match, so useMeetingItem then depends
            // only on the URL conditions.
            meetingItemByNumber = meetingHelper.getMeetingItemByNumber(googCalendarEvent.getMeetNo());
        } else {
            meetingItemByNumber = null;
        }
        boolean useMeetingItem = false;
        boolean hasMeetingNoOrLink = googCalendarEvent.getMeetNo() != 0 || !ZmStringUtils.isEmptyOrNull(googCalendarEvent.getPersonalLink());
        // True when the event has a direct join URL or a direct view URL.
        boolean hasDirectUrl = (ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingJoinUrl()) && ZmStringUtils.isEmptyOrNull(googCalendarEvent.getStrEventDirectMeetingViewUrl())) ? false : true;
        // Stored meeting data is used when the event has neither number/link nor direct URL, or
        // when a stored meeting matches the number and the event has no direct URL.
        if ((!hasMeetingNoOrLink && !hasDirectUrl) || (meetingItemByNumber != null && !hasDirectUrl)) {
            useMeetingItem = true;
        }
        return ScheduledMeetingItem.fromGoogCalendarEvent(googCalendarEvent, useMeetingItem);
    }

    /**
     * Returns null for a missing or empty event list, a missing profile or an empty profile email,
     * and otherwise a list that may be empty. Events that toScheduledMeetingItem rejects are
     * skipped.
     */
    @Nullable
    public static List<ScheduledMeetingItem> mergeCalendarEvents(@Nullable PTAppProtos.GoogCalendarEventList googCalendarEventList, @NonNull LongSparseArray<ScheduledMeetingItem> longSparseArray) {
        if (googCalendarEventList == null || googCalendarEventList.getGoogCalendarEventCount() == 0) {
            return null;
        }
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        String email = currentUserProfile.getEmail();
        if (ZmStringUtils.isEmptyOrNull(email)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int googCalendarEventCount = googCalendarEventList.getGoogCalendarEventCount();
        for (int i = 0; i < googCalendarEventCount; i++) {
            ScheduledMeetingItem scheduledItem = toScheduledMeetingItem(googCalendarEventList.getGoogCalendarEvent(i));
            if (scheduledItem != null) {
                boolean isRecurringCopy;
                // Looks up the scheduled meeting that getUpcomingMeetings indexed under the same
                // number; events with no counterpart fall through to the plain calendar item.
                ScheduledMeetingItem scheduledMeetingItem = longSparseArray.get(scheduledItem.getMeetingNo());
                // Only a recurring scheduled meeting with extend type 2 is replaced. A new item is
                // built from it by fromMeetingItem and marked as a recurrence copy starting at the
                // calendar event's start time, so the scheduled meeting's details are combined
                // with the calendar's occurrence time.
                if (scheduledMeetingItem != null && scheduledMeetingItem.isRecurring() && scheduledMeetingItem.getExtendMeetingType() == 2) {
                    isRecurringCopy = true;
                } else {
                    isRecurringCopy = false;
                }
                if (isRecurringCopy) {
                    ScheduledMeetingItem fromMeetingItem = ScheduledMeetingItem.fromMeetingItem(scheduledMeetingItem);
                    fromMeetingItem.setmIsRecCopy(true);
                    fromMeetingItem.setmRecCopyStartTime(scheduledItem.getStartTime());
                    arrayList.add(fromMeetingItem);
                } else {
                    arrayList.add(scheduledItem);
                }
            }
        }
        return arrayList;
    }

    // Offsets until each start and until ten minutes (600000 ms) after it.
    @NonNull
    public static List<Long> getReminderOffsets(@Nullable List<ScheduledMeetingItem> list) {
        ArrayList arrayList = new ArrayList();
        if (list == null || list.size() == 0) {
            return arrayList;
        }
        long currentTimeMillis = System.currentTimeMillis();
        for (ScheduledMeetingItem scheduledMeetingItem : list) {
            long realStartTime = scheduledMeetingItem.getRealStartTime() - currentTimeMillis;
            if (realStartTime < 0) {
                long delayed = realStartTime + 600000L;
                // Only the tested value is checked for duplicates. In the future branch the extra
                // ten-minute value is appended without a check.
                if (delayed >= 0 && !arrayList.contains(Long.valueOf(delayed))) {
                    arrayList.add(Long.valueOf(delayed));
                }
            } else if (!arrayList.contains(Long.valueOf(realStartTime))) {
                arrayList.add(Long.valueOf(realStartTime));
                arrayList.add(Long.valueOf(realStartTime + 600000L));
            }
        }
        return arrayList;
    }

    @Nullable
    public static SelectCountryCodeFragment.CountryCodeItem getDefaultCountryCode(@Nullable Context context) {
        boolean found;
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        SelectCountryCodeFragment.CountryCodeItem readFromPreference = SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
        if (readFromPreference == null || ZmStringUtils.isEmptyOrNull(readFromPreference.isoCountryCode)) {
            String isoCountryCode = ZmCountryRegionUtils.getIsoCountryCode(context);
            if (isoCountryCode == null) {
                return null;
            }
            // A Locale with an empty language and the lowercase country code gives the country's
            // display name in the default locale.
            readFromPreference = new SelectCountryCodeFragment.CountryCodeItem(ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(isoCountryCode), isoCountryCode, new Locale("", isoCountryCode.toLowerCase(Locale.US)).getDisplayCountry());
        }
        PTAppProtos.CountryCodelistProto callinCountryCodes = currentUserProfile.getCallinCountryCodes();
        if (callinCountryCodes == null) {
            return null;
        }
        List<PTAppProtos.CountryCodePT> callinCountryCodesList = callinCountryCodes.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(callinCountryCodesList)) {
            return null;
        }
        Iterator<PTAppProtos.CountryCodePT> it = callinCountryCodesList.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            if (readFromPreference.isoCountryCode.equalsIgnoreCase(it.next().getId())) {
                found = true;
                break;
            }
        }
        if (!found) {
            // Falls back to the first call-in entry, stripping a leading "+" from its code; for
            // example "+44" becomes "44".
            PTAppProtos.CountryCodePT countryCodePT = callinCountryCodesList.get(0);
            String code = countryCodePT.getCode();
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            readFromPreference = new SelectCountryCodeFragment.CountryCodeItem(code, countryCodePT.getId(), countryCodePT.getName(), countryCodePT.getNumber(), countryCodePT.getDisplaynumber(), countryCodePT.getCalltype());
        }
        return readFromPreference;
    }

    @NonNull
    public static String getConfFailMessage(@NonNull Resources resources, int i, int extraValue) {
        String str;
        if (i != 67) {
            if (i == 28) {
                str = resources.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
            } else if (i == 66) {
                str = resources.getString(R.string.zm_unable_to_join_meeting_msg_93170);
            } else if (i != 5003 && i != 5004) {
                if (i == 6) {
                    return resources.getString(R.string.zm_msg_conffail_callover_confirm);
                }
                if (i == 19) {
                    return resources.getString(R.string.zm_msg_conffail_webinar_register_full);
                }
                if (i == 20) {
                    return resources.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
                }
                if (i == 21) {
                    return resources.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
                }
                if (i == 22) {
                    return resources.getString(R.string.zm_msg_conffail_webinar_register_denied_241555);
                }
                if (i == 23) {
                    return resources.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
                }
                if (i == 24) {
                    return resources.getString(R.string.zm_msg_conffail_certificate_changed, ZmUrlHelper.getDomainName(), resources.getString(R.string.zm_firewall_support_url));
                }
                if (i == 61) {
                    return resources.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
                }
                if (i == 1) {
                    return resources.getString(R.string.zm_msg_conffail_neterror_confirm, Integer.valueOf(extraValue));
                }
                if (i == 3) {
                    return resources.getString(R.string.zm_msg_conffail_retry_confirm);
                }
                if (i != 3105) {
                    if (i == 27) {
                        str = resources.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
                    } else if (!(i == 10107000 || i == 100006000 || i == 1006007000)) {
                        if (i == 8) {
                            return resources.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
                        }
                        if (i == 9) {
                            // Code 9 with a positive extraValue puts that value into its message.
                            // Otherwise it falls back to the generic unknown-error text showing
                            // the code 9.
                            if (extraValue > 0) {
                                return resources.getString(R.string.zm_msg_conffail_userfull_confirm, Integer.valueOf(extraValue));
                            }
                            return resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, Integer.valueOf(i));
                        } else if (i == 10) {
                            return resources.getString(R.string.zm_msg_conffail_needupdate_confirm);
                        } else {
                            if (i == 11) {
                                return resources.getString(R.string.zm_msg_conffail_no_mmr_confirm);
                            }
                            if (i == 12) {
                                return resources.getString(R.string.zm_msg_conffail_locked_confirm);
                            }
                            if (i == 13) {
                                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
                            }
                            if (i == 14) {
                                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
                            }
                            return "";
                        }
                    } else {
                        str = resources.getString(R.string.zm_msg_unable_to_connect_50129, Integer.valueOf(i));
                    }
                } else {
                    str = resources.getString(R.string.zm_alert_pmi_disabled_153610);
                }
            } else {
                str = resources.getString(R.string.zm_msg_unable_to_connect_50129, Integer.valueOf(i));
            }
        } else {
            str = resources.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
        }
        return str;
    }

    /**
     * Returns the item unchanged when it already has a screen name, when there is no messenger,
     * when no buddy is found, or when no name can be resolved. Otherwise it returns a new item
     * built from it with the screen name set.
     */
    public static PTAppProtos.InvitationItem resolveInvitationSender(PTAppProtos.InvitationItem invitationItem) {
        if (!ZmStringUtils.isEmptyOrNull(invitationItem.getFromUserScreenName())) {
            return invitationItem;
        }
        String senderJID = invitationItem.getSenderJID();
        String callerPhoneNumber = invitationItem.getCallerPhoneNumber();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return invitationItem;
        }
        // A sender id with '@' after its first character is looked up as a JID. Anything else,
        // including an id with no '@' or one starting with '@', is looked up as a phone number.
        ZoomBuddy buddyWithPhoneNumber = senderJID.indexOf('@') <= 0 ? zoomMessenger.getBuddyWithPhoneNumber(senderJID) : zoomMessenger.getBuddyWithJID(senderJID);
        if (buddyWithPhoneNumber == null) {
            return invitationItem;
        }
        String buddyDisplayName = BuddyNameUtil.getBuddyDisplayName(buddyWithPhoneNumber, null);
        // The buddy's display name wins when it is non-empty or when there is no caller phone
        // number. Otherwise the address-book contact's name is used. If no contact matches, the
        // caller phone number itself stays and becomes the screen name.
        if (!ZmStringUtils.isEmptyOrNull(buddyDisplayName) || ZmStringUtils.isEmptyOrNull(callerPhoneNumber)) {
            callerPhoneNumber = buddyDisplayName;
        } else {
            ABContactsCache.Contact firstContactByPhoneNumber = ABContactsCache.getInstance().getFirstContactByPhoneNumber(callerPhoneNumber);
            if (firstContactByPhoneNumber != null) {
                callerPhoneNumber = firstContactByPhoneNumber.displayName;
            }
        }
        if (ZmStringUtils.isEmptyOrNull(callerPhoneNumber)) {
            return invitationItem;
        }
        return PTAppProtos.InvitationItem.newBuilder(invitationItem).setFromUserScreenName(callerPhoneNumber).build();
    }

    /**
     * If the mainboard is missing or not initialized, the application is created if needed, then
     * the mainboard is initialized and auto sign-in is started. This happens before the
     * notification is passed on, with extra given first and payload second.
     */
    public static void forwardNotification(String payload, String extra) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            if (VideoBoxApplication.getInstance() == null) {
                VideoBoxApplication.initialize(VideoBoxApplication.getGlobalContext(), false, 0);
            }
            VideoBoxApplication.getInstance().initPTMainboard();
            PTApp.getInstance().autoSignin();
        }
        PTApp.getInstance().nos_NotificationReceived(extra, payload);
    }

    public static boolean checkNetworkOrShowAlert(@NonNull Fragment fragment) {
        // Returns true with a data network. Otherwise it shows a message dialog, tagged with the
        // dialog class name, through the fragment's manager and returns false.
        if (ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getInstance())) {
            return true;
        }
        MessageDialogFragment.newInstance(R.string.zm_alert_network_disconnected).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
        return false;
    }

    /**
     * Fills the text view with a formatted sentence that contains both titles. Each title gets
     * bold, blue and clickable spans that open its URL only when the URL is non-empty.
     */
    public static void setPrivacyPolicyText(@NonNull ZMActivity activity, @NonNull TextView textView) {
        String privacyTitle = activity.getString(R.string.zm_title_privacy_policy);
        String termsTitle = activity.getString(R.string.zm_msg_terms_service_137212);
        ZMSpanny spanny = new ZMSpanny(activity.getString(R.string.zm_lbl_cn_login_privacy_137212, new Object[]{privacyTitle, termsTitle}));
        // These final copies are what the anonymous click handlers capture.
        final ZMActivity policyActivity = activity;
        final String policyTitle = privacyTitle;
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String url = ZmUrlHelper.getPrivacyPolicyUrl();
                if (!ZmStringUtils.isEmptyOrNull(url)) {
                    AppEventReporter.openUrl(policyActivity, url, policyTitle);
                }
            }
        };
        // StyleSpan(1) is Typeface.BOLD. setSpans is given the title text itself, so the spans
        // land where that text appears in the formatted sentence.
        spanny.setSpans(privacyTitle, new StyleSpan(1), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), privacyPolicySpan);
        final ZMActivity termsActivity = activity;
        final String termsSpanTitle = termsTitle;
        spanny.setSpans(termsTitle, new StyleSpan(1), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                int i;
                // The terms URL type depends on whether the current language is Chinese: 32 if so,
                // 33 otherwise.
                if (ZmLanguageUtils.isChineseLanguage()) {
                    i = 32;
                } else {
                    i = 33;
                }
                String uRLByType = PTApp.getInstance().getURLByType(i);
                if (!ZmStringUtils.isEmptyOrNull(uRLByType)) {
                    AppEventReporter.openUrl(termsActivity, uRLByType, termsSpanTitle);
                }
            }
        });
        textView.setText(spanny);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // With spoken feedback on, tapping anywhere on the view opens a dialog with one button per
        // link. The dialog's terms button asks for URL type 10 rather than the language-dependent
        // type used by the span.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            final ZMActivity dialogActivity = activity;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog create = new ZMAlertDialog.Builder(dialogActivity).setMessage(R.string.zm_context_menu_title_130965).setCancelable(true).setVerticalOptionStyle(true).setPositiveButton(R.string.zm_context_menu_privacy_policy_289221, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String url = ZmUrlHelper.getPrivacyPolicyUrl();
                            if (!ZmStringUtils.isEmptyOrNull(url)) {
                                ZMActivity hostActivity = dialogActivity;
                                AppEventReporter.openUrl(hostActivity, url, hostActivity.getString(R.string.zm_context_menu_privacy_policy_289221));
                            }
                        }
                    }).setNegativeButton(R.string.zm_msg_terms_service_137212, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String uRLByType = PTApp.getInstance().getURLByType(10);
                            if (!ZmStringUtils.isEmptyOrNull(uRLByType)) {
                                ZMActivity hostActivity = dialogActivity;
                                AppEventReporter.openUrl(hostActivity, uRLByType, hostActivity.getString(R.string.zm_msg_terms_service_137212));
                            }
                        }
                    }).create();
                    // Only outside touches are blocked from closing the dialog; the builder was
                    // still given setCancelable(true).
                    create.setCanceledOnTouchOutside(false);
                    create.show();
                }
            });
        }
    }

    public static boolean hasMultipleCameras() {
        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return false;
        }
        PTAppProtos.VideoDeviceDescriptionListProto videoDeviceDescriptions = mediaClient.getVideoDeviceDescriptions();
        // Returns true only when the media client reports at least two video devices.
        if (videoDeviceDescriptions == null || videoDeviceDescriptions.getListCount() <= 1) {
            return false;
        }
        return true;
    }

    public static boolean isSpecialMeetingType(int i) {
        // Returns true for types 1, 4 and 5 only.
        return i == 1 || i == 5 || i == 1 || i == 4;
    }

    public static boolean isDlpEnabled() {
        // Both DLP checks ask PTApp on every call; nothing is cached in this class.
        return PTApp.getInstance().isDlpAppEnabled();
    }

    public static boolean isNewDlpEnabled() {
        return PTApp.getInstance().isDlpAppNewEnabled();
    }
}
