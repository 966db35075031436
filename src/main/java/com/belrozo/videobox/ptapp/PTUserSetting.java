/*
 * Exposes account and meeting-scheduling settings that live in native code, through pairs of a
 * public wrapper and a private native method. Each public method first asks isInitialForMainboard
 * whether the Mainboard singleton exists and reports itself initialized. If it does not, the
 * method returns a fixed fallback of false, 0, null or an empty string, and native code is never
 * called. Otherwise it forwards callbackID and any other arguments to the matching native method,
 * sometimes in a different order, and returns the result. Several getters receive serialized
 * protobuf bytes and parse them into MeetingInfoProtos or PTAppProtos messages, turning parse
 * failures into null.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem;
import com.belrozo.videobox.mainboard.Mainboard;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Has no fields, so nothing is cached on the Java side: each wrapper checks initialization and
 * queries native code again on every call. A call made after the mainboard becomes initialized
 * therefore reaches native code even if an earlier call got the fallback.
 */
public class PTUserSetting {
    
    /**
     * Returns true only when Mainboard.getMainboard() gives a non-null object whose
     * isInitialized() is true, so a missing mainboard and an uninitialized one are treated alike.
     * Every public method below calls this first, which keeps the native methods from being
     * reached before that state exists.
     */
    private boolean isInitialForMainboard() {
        Mainboard init = Mainboard.getMainboard();
        if (init == null) return false;
        return init.isInitialized();
    }
        
    /**
     * Returns false before initialization, which a caller cannot tell apart from a native false;
     * callbackID is passed through unchanged and never inspected in Java.
     */
    public boolean alwaysEnableJoinBeforeHostByDefault(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysEnableJoinBeforeHostByDefaultImpl(callbackID);
    }
        
    /**
     * The native implementation is found by this method's name and parameter list, so renaming any
     * Impl method or changing its parameters also requires a matching change on the native side.
     */
    private native boolean alwaysEnableJoinBeforeHostByDefaultImpl(@Nullable String callbackID);
        
    /**
     * Same gate-then-forward shape as the method above, with false as the uninitialized answer.
     */
    public boolean alwaysPreFillRandomPassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysPreFillRandomPasswordImpl(callbackID);
    }
        
    private native boolean alwaysPreFillRandomPasswordImpl(@Nullable String callbackID);
        
    public boolean alwaysTurnOnAttendeeVideoByDefault(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysTurnOnAttendeeVideoByDefaultImpl(callbackID);
    }
        
    private native boolean alwaysTurnOnAttendeeVideoByDefaultImpl(@Nullable String callbackID);
        
    public boolean alwaysTurnOnHostVideoByDefault(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysTurnOnHostVideoByDefaultImpl(callbackID);
    }
        
    private native boolean alwaysTurnOnHostVideoByDefaultImpl(@Nullable String callbackID);
        
    /**
     * The four default-audio queries (3rdParty, Both, Telephony, VoipOnly) are separate native
     * calls. Before initialization all four return false, so a caller choosing a default audio
     * type from them finds none set.
     */
    public boolean alwaysUse3rdPartyAsDefaultAudio(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysUse3rdPartyAsDefaultAudioImpl(callbackID);
    }
        
    private native boolean alwaysUse3rdPartyAsDefaultAudioImpl(@Nullable String callbackID);
        
    public boolean alwaysUseBothAsDefaultAudio(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysUseBothAsDefaultAudioImpl(callbackID);
    }
        
    private native boolean alwaysUseBothAsDefaultAudioImpl(@Nullable String callbackID);
        
    public boolean alwaysUseTelephonyAsDefaultAudio(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysUseTelephonyAsDefaultAudioImpl(callbackID);
    }
        
    private native boolean alwaysUseTelephonyAsDefaultAudioImpl(@Nullable String callbackID);
        
    public boolean alwaysUseVoipOnlyAsDefaultAudio(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return alwaysUseVoipOnlyAsDefaultAudioImpl(callbackID);
    }
        
    private native boolean alwaysUseVoipOnlyAsDefaultAudioImpl(@Nullable String callbackID);
        
    /**
     * canScheduleE2eeMeeting, isEnableE2eeMeeting, isLockE2eeMeeting and isSupportE2eeMeeting are
     * independent native queries; nothing here combines them, so a caller needing more than one
     * must call each.
     */
    public boolean canScheduleE2eeMeeting(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return canScheduleE2eeMeetingImpl(callbackID);
    }
        
    private native boolean canScheduleE2eeMeetingImpl(@Nullable String callbackID);
        
    @Nullable
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry(@Nullable String callbackID) {
        // Returns null before initialization, the same value as for missing bytes or unparseable
        // bytes, so the caller cannot tell these cases apart.
        if (!isInitialForMainboard()) return null;
        byte[] bs = getAvailableDiallinCountryImpl(callbackID);
        // Only null is rejected here; an empty array goes on to parseFrom, which for protobuf
        // gives a message with every field at its default rather than null. getJoinMeetingRegions,
        // getMeetingAuths and getMeetingTemplates instead treat an empty array as absent.
        if (bs == null) return null;
        try {
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(bs);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }
        
    @Nullable
    private native byte[] getAvailableDiallinCountryImpl(@Nullable String callbackID);
        
    public int getDefaultJbhPriorTime(@Nullable String callbackID) {
        // Returns 0 before initialization, a value the native call could also return, so 0 alone
        // does not show whether settings were read.
        if (!isInitialForMainboard()) return 0;
        return getDefaultJbhPriorTimeImpl(callbackID);
    }
        
    private native int getDefaultJbhPriorTimeImpl(@Nullable String callbackID);
        
    @Nullable
    public MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegions(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return null;
        byte[] bs = getJoinMeetingRegionsImpl(callbackID);
        // Both null and zero-length bytes skip parsing and reach the final return null; for
        // example a length-0 array yields null here, whereas getAvailableDiallinCountry would
        // return a default message for it.
        if (bs != null && bs.length != 0) {
            try {
                return MeetingInfoProtos.JoinMeetingRegionSetting.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
            }
        }
        // Reached for uninitialized state, missing or empty bytes, and a parse failure caught by
        // the empty catch above.
        return null;
    }
        
    private native byte[] getJoinMeetingRegionsImpl(@Nullable String callbackID);
        
    @Nullable
    public PTAppProtos.LoginMeetingAuthProtoList getMeetingAuths(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return null;
        byte[] meetingAuthsImpl = getMeetingAuthsImpl(callbackID);
        // Same null-or-empty rule as getJoinMeetingRegions: only a non-empty array is parsed into
        // the list message.
        if (meetingAuthsImpl != null && meetingAuthsImpl.length != 0) {
            try {
                return PTAppProtos.LoginMeetingAuthProtoList.parseFrom(meetingAuthsImpl);
            } catch (InvalidProtocolBufferException e) {
            }
        }
        // The empty catch lets parse failures fall through to this null.
        return null;
    }
        
    @Nullable
    private native byte[] getMeetingAuthsImpl(@Nullable String callbackID);
        
    public int getMeetingPasswordConsecutiveLength(@Nullable String callbackID) {
        // Each password-rule getter is a separate native call and falls back to 0 before
        // initialization.
        if (!isInitialForMainboard()) return 0;
        return getMeetingPasswordConsecutiveLengthImpl(callbackID);
    }
        
    private native int getMeetingPasswordConsecutiveLengthImpl(@Nullable String callbackID);
        
    public int getMeetingPasswordMinLength(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return 0;
        return getMeetingPasswordMinLengthImpl(callbackID);
    }
        
    private native int getMeetingPasswordMinLengthImpl(@Nullable String callbackID);
        
    public long getMeetingPasswordRulesOption(@Nullable String callbackID) {
        // The int literal 0 widens to a long here; the native result is returned unchanged.
        if (!isInitialForMainboard()) return 0;
        return getMeetingPasswordRulesOptionImpl(callbackID);
    }
        
    private native long getMeetingPasswordRulesOptionImpl(@Nullable String callbackID);
        
    @Nullable
    public String getMeetingTemplateLink(@NonNull String name, @Nullable String callbackID) {
        // Falls back to an empty string rather than null before initialization, while the native
        // result is passed on as is, so callers should handle both an empty string and null
        // despite the @Nullable annotation.
        if (!isInitialForMainboard()) return "";
        // The public signature takes name first, but the native method takes callbackID first, so
        // the two are swapped here; mixing them up would send the name as the callback identifier.
        return getMeetingTemplateLinkImpl(callbackID, name);
    }
        
    private native String getMeetingTemplateLinkImpl(@Nullable String callbackID, String name);
        
    @Nullable
    public String getMeetingTemplateLinkWithoutId(@Nullable String callbackID) {
        // Same empty-string fallback as getMeetingTemplateLink, without a name argument.
        if (!isInitialForMainboard()) return "";
        return getMeetingTemplateLinkWithoutIdImpl(callbackID);
    }
        
    private native String getMeetingTemplateLinkWithoutIdImpl(@Nullable String callbackID);
        
    @Nullable
    public MeetingInfoProtos.templateSetting getMeetingTemplateSetting(@NonNull String id, @Nullable String callbackID) {
        if (!isInitialForMainboard()) return null;
        // Unlike getMeetingTemplateLink, this forwards id first and callbackID second, matching
        // the native declaration's order.
        byte[] bs = getMeetingTemplateSettingImpl(id, callbackID);
        // Only null is rejected, so empty bytes are parsed into a default templateSetting as in
        // getAvailableDiallinCountry.
        if (bs == null) return null;
        try {
            return MeetingInfoProtos.templateSetting.parseFrom(bs);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }
        
    @Nullable
    private native byte[] getMeetingTemplateSettingImpl(@NonNull String id, @Nullable String callbackID);
        
    @Nullable
    public MeetingInfoProtos.arrMeetingTemplates getMeetingTemplates(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return null;
        byte[] meetingTemplatesImpl = getMeetingTemplatesImpl(callbackID);
        // A length greater than zero is the same test as the non-zero checks in the other list
        // getters: empty bytes give null without parsing.
        if (meetingTemplatesImpl != null && meetingTemplatesImpl.length > 0) {
            try {
                return MeetingInfoProtos.arrMeetingTemplates.parseFrom(meetingTemplatesImpl);
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return null;
    }
        
    private native byte[] getMeetingTemplatesImpl(@Nullable String callbackID);
        
    @Nullable
    public String getMyTelephoneInfo(@Nullable String callbackID) {
        // Returns an empty string before initialization, while getMyTelephoneInfoImpl is marked
        // @Nullable, so both an empty string and null can reach the caller.
        if (!isInitialForMainboard()) return "";
        return getMyTelephoneInfoImpl(callbackID);
    }
        
    @Nullable
    private native String getMyTelephoneInfoImpl(@Nullable String callbackID);
        
    @Nullable
    public String getRandomPassword(@Nullable String callbackID) {
        // Same fallback rule as getMyTelephoneInfo: an empty string here, and whatever the native
        // side returns, possibly null, otherwise.
        if (!isInitialForMainboard()) return "";
        return getRandomPasswordImpl(callbackID);
    }
        
    @Nullable
    private native String getRandomPasswordImpl(@Nullable String callbackID);
        
    @Nullable
    public TrackingFieldInfo getTrackingFieldAt(int i, @Nullable String callbackID) {
        // No range check is made in Java; the index is passed after callbackID and is meant to be
        // paired with getTrackingFieldsCount. For example a count of 3 gives valid indices 0, 1
        // and 2.
        if (!isInitialForMainboard()) return null;
        // The index and callbackID swap places on the way to native code, matching the Impl
        // declaration.
        return getTrackingFieldAtImpl(callbackID, i);
    }
        
    private native TrackingFieldInfo getTrackingFieldAtImpl(@Nullable String callbackID, int i);
        
    public int getTrackingFieldsCount(@Nullable String callbackID) {
        // Before initialization this returns 0, so a loop from 0 to count minus 1 makes no
        // getTrackingFieldAt calls at all.
        if (!isInitialForMainboard()) return 0;
        return getTrackingFieldsCountImpl(callbackID);
    }
        
    private native int getTrackingFieldsCountImpl(@Nullable String callbackID);
        
    public int getTspAccountsCount(@Nullable String callbackID) {
        // Returns 0 before initialization, the same shape as getTrackingFieldsCount.
        if (!isInitialForMainboard()) return 0;
        return getTspAccountsCountImpl(callbackID);
    }
        
    private native int getTspAccountsCountImpl(@Nullable String callbackID);
        
    @Nullable
    public List<CustomDCInfo> getUncheckedCustomDC(@Nullable String callbackID) {
        // The list from native code is returned as given; this wrapper makes no copy and does no
        // filtering.
        if (!isInitialForMainboard()) return null;
        return getUncheckedCustomDCImpl(callbackID);
    }
        
    private native List<CustomDCInfo> getUncheckedCustomDCImpl(@Nullable String callbackID);
        
    public boolean hasSelfTelephony(@Nullable String callbackID) {
        // Before initialization this reports false, the same as a native false.
        if (!isInitialForMainboard()) return false;
        return hasSelfTelephonyImpl(callbackID);
    }
        
    private native boolean hasSelfTelephonyImpl(@Nullable String callbackID);
        
    /**
     * The isDefault queries below are separate from the matching isEnable and isLock queries
     * further down; for example isDefaultEnableCloudRecording and isEnableCloudRecording are two
     * native calls, and no Java code derives one from the other.
     */
    public boolean isAudioWatermarkDefaultOn(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isAudioWatermarkDefaultOnImpl(callbackID);
    }
        
    private native boolean isAudioWatermarkDefaultOnImpl(@Nullable String callbackID);
        
    public boolean isDefaultEnableAltHostLaunchPoll(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultEnableAltHostLaunchPollImpl(callbackID);
    }
        
    private native boolean isDefaultEnableAltHostLaunchPollImpl(@Nullable String callbackID);
        
    public boolean isDefaultEnableCloudRecording(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultEnableCloudRecordingImpl(callbackID);
    }
        
    private native boolean isDefaultEnableCloudRecordingImpl(@Nullable String callbackID);
        
    public boolean isDefaultEnableListMeetingInPublicEventList(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultEnableListMeetingInPublicEventListImpl(callbackID);
    }
        
    private native boolean isDefaultEnableListMeetingInPublicEventListImpl(@Nullable String callbackID);
        
    public boolean isDefaultEnableMuteUponEntry(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultEnableMuteUponEntryImpl(callbackID);
    }
        
    private native boolean isDefaultEnableMuteUponEntryImpl(@Nullable String callbackID);
        
    public boolean isDefaultEnableOnlyAuthUsersCanJoin(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultEnableOnlyAuthUsersCanJoinImpl(callbackID);
    }
        
    private native boolean isDefaultEnableOnlyAuthUsersCanJoinImpl(@Nullable String callbackID);
        
    /**
     * isDefaultEnableRecording and isDefaultEnableCloudRecording are distinct native queries with
     * the same false fallback.
     */
    public boolean isDefaultEnableRecording(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultEnableRecordingImpl(callbackID);
    }
        
    private native boolean isDefaultEnableRecordingImpl(@Nullable String callbackID);
        
    public boolean isDefaultScheduleUsePMI(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDefaultScheduleUsePMIImpl(callbackID);
    }
        
    private native boolean isDefaultScheduleUsePMIImpl(@Nullable String callbackID);
        
    public boolean isDisablePMI(@Nullable String callbackID) {
        // For the isDisable queries the false fallback reads as not disabled, so callers see these
        // features as allowed until initialization has happened.
        if (!isInitialForMainboard()) return false;
        return isDisablePMIImpl(callbackID);
    }
        
    private native boolean isDisablePMIImpl(@Nullable String callbackID);
        
    public boolean isDisablePSTN(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDisablePSTNImpl(callbackID);
    }
        
    private native boolean isDisablePSTNImpl(@Nullable String callbackID);
        
    public boolean isDisablePwdEmbedInJoinUrl(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDisablePwdEmbedInJoinUrlImpl(callbackID);
    }
        
    private native boolean isDisablePwdEmbedInJoinUrlImpl(@Nullable String callbackID);
        
    /**
     * domain is forwarded first, in the same order as the public signature, with no check on its
     * content in Java.
     */
    public boolean isDomainConflictBlcokList(@NonNull String domain, @Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isDomainConflictBlcokListImpl(domain, callbackID);
    }
        
    private native boolean isDomainConflictBlcokListImpl(@NonNull String domain, @Nullable String callbackID);
        
    public boolean isEnableAddMeetingToPublicCalendarEvent(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableAddMeetingToPublicCalendarEventImpl(callbackID);
    }
        
    private native boolean isEnableAddMeetingToPublicCalendarEventImpl(@Nullable String callbackID);
        
    public boolean isEnableAdminTemplate(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableAdminTemplateImpl(callbackID);
    }
        
    private native boolean isEnableAdminTemplateImpl(@Nullable String callbackID);
        
    public boolean isEnableAllowDenyJoinMeetingRegion(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableAllowDenyJoinMeetingRegionImpl(callbackID);
    }
        
    private native boolean isEnableAllowDenyJoinMeetingRegionImpl(@Nullable String callbackID);
        
    public boolean isEnableAudioWatermark(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableAudioWatermarkImpl(callbackID);
    }
        
    private native boolean isEnableAudioWatermarkImpl(@Nullable String callbackID);
        
    public boolean isEnableCloudRecording(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableCloudRecordingImpl(callbackID);
    }
        
    private native boolean isEnableCloudRecordingImpl(@Nullable String callbackID);
        
    public boolean isEnableE2eeMeeting(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableE2eeMeetingImpl(callbackID);
    }
        
    private native boolean isEnableE2eeMeetingImpl(@Nullable String callbackID);
        
    /**
     * The public name and the native name differ in the case of their first letter; both must stay
     * as they are for the native binding to match.
     */
    public boolean isEnableForcePMIJBHWithPassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return IsEnableForcePMIJBHWithPasswordImpl(callbackID);
    }
        
    private native boolean IsEnableForcePMIJBHWithPasswordImpl(@Nullable String callbackID);
        
    public boolean isEnableFoucsMode(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableFoucsModeImpl(callbackID);
    }
        
    private native boolean isEnableFoucsModeImpl(@Nullable String callbackID);
        
    public boolean isEnableLanguageInterpretation(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableLanguageInterpretationImpl(callbackID);
    }
        
    private native boolean isEnableLanguageInterpretationImpl(@Nullable String callbackID);
        
    public boolean isEnableLocalRecording(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableLocalRecordingImpl(callbackID);
    }
        
    private native boolean isEnableLocalRecordingImpl(@Nullable String callbackID);
        
    public boolean isEnableNotStoreMeetingTopic(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableNotStoreMeetingTopicImpl(callbackID);
    }
        
    private native boolean isEnableNotStoreMeetingTopicImpl(@Nullable String callbackID);
        
    /**
     * isEnablePMIRequirePassword and isEnableRequirePassword are separate native queries, each
     * with its own lock query further down.
     */
    public boolean isEnablePMIRequirePassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnablePMIRequirePasswordImpl(callbackID);
    }
        
    private native boolean isEnablePMIRequirePasswordImpl(@Nullable String callbackID);
        
    public boolean isEnablePoll(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnablePollImpl(callbackID);
    }
        
    private native boolean isEnablePollImpl(@Nullable String callbackID);
        
    public boolean isEnableRequirePassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableRequirePasswordImpl(callbackID);
    }
        
    private native boolean isEnableRequirePasswordImpl(@Nullable String callbackID);
        
    public boolean isEnableUnmuteAll(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableUnmuteAllImpl(callbackID);
    }
        
    private native boolean isEnableUnmuteAllImpl(@Nullable String callbackID);
        
    /**
     * isEnableWaitingRoom and isEnableWaitingRoomNewLogic are independent native calls; neither
     * wrapper consults the other.
     */
    public boolean isEnableWaitingRoom(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableWaitingRoomImpl(callbackID);
    }
        
    private native boolean isEnableWaitingRoomImpl(@Nullable String callbackID);
        
    public boolean isEnableWaitingRoomNewLogic(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isEnableWaitingRoomNewLogicImpl(callbackID);
    }
        
    private native boolean isEnableWaitingRoomNewLogicImpl(@Nullable String callbackID);
        
    public boolean isLanguageInterpretationDefaultOn(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLanguageInterpretationDefaultOnImpl(callbackID);
    }
        
    private native boolean isLanguageInterpretationDefaultOnImpl(@Nullable String callbackID);
        
    /**
     * For the isLock queries the false fallback reads as unlocked, so before initialization every
     * setting appears changeable.
     */
    public boolean isLockAddMeetingToPublicCalendarEvent(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAddMeetingToPublicCalendarEventImpl(callbackID);
    }
        
    private native boolean isLockAddMeetingToPublicCalendarEventImpl(@Nullable String callbackID);
        
    public boolean isLockAdminTemplate(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAdminTemplateImpl(callbackID);
    }
        
    private native boolean isLockAdminTemplateImpl(@Nullable String callbackID);
        
    public boolean isLockAllowDenyJoinMeetingRegion(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAllowDenyJoinMeetingRegionImpl(callbackID);
    }
        
    private native boolean isLockAllowDenyJoinMeetingRegionImpl(@Nullable String callbackID);
        
    public boolean isLockAltHostLaunchPoll(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAltHostLaunchPollImpl(callbackID);
    }
        
    private native boolean isLockAltHostLaunchPollImpl(@Nullable String callbackID);
        
    public boolean isLockAudioType(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAudioTypeImpl(callbackID);
    }
        
    private native boolean isLockAudioTypeImpl(@Nullable String callbackID);
        
    public boolean isLockAudioWatermark(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAudioWatermarkImpl(callbackID);
    }
        
    private native boolean isLockAudioWatermarkImpl(@Nullable String callbackID);
        
    public boolean isLockAutomaticRecording(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockAutomaticRecordingImpl(callbackID);
    }
        
    private native boolean isLockAutomaticRecordingImpl(@Nullable String callbackID);
        
    /**
     * Paired with isEnableE2eeMeeting and isSupportE2eeMeeting only by the caller; this wrapper
     * reads one native value.
     */
    public boolean isLockE2eeMeeting(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockE2eeMeetingImpl(callbackID);
    }
        
    private native boolean isLockE2eeMeetingImpl(@Nullable String callbackID);
        
    public boolean isLockHostVideo(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockHostVideoImpl(callbackID);
    }
        
    private native boolean isLockHostVideoImpl(@Nullable String callbackID);
        
    public boolean isLockJoinBeforeHost(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockJoinBeforeHostImpl(callbackID);
    }
        
    private native boolean isLockJoinBeforeHostImpl(@Nullable String callbackID);
        
    public boolean isLockMuteUponEntry(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockMuteUponEntryImpl(callbackID);
    }
        
    private native boolean isLockMuteUponEntryImpl(@Nullable String callbackID);
        
    public boolean isLockOnlyAuthUsersCanJoin(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockOnlyAuthUsersCanJoinImpl(callbackID);
    }
        
    private native boolean isLockOnlyAuthUsersCanJoinImpl(@Nullable String callbackID);
        
    public boolean isLockPMIRequirePassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockPMIRequirePasswordImpl(callbackID);
    }
        
    private native boolean isLockPMIRequirePasswordImpl(@Nullable String callbackID);
        
    public boolean isLockParticipants(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockParticipantsImpl(callbackID);
    }
        
    private native boolean isLockParticipantsImpl(@Nullable String callbackID);
        
    /**
     * isLockScheduleRequirePassword and isLockPMIRequirePassword are separate native queries with
     * the same false fallback.
     */
    public boolean isLockScheduleRequirePassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockScheduleRequirePasswordImpl(callbackID);
    }
        
    private native boolean isLockScheduleRequirePasswordImpl(@Nullable String callbackID);
        
    public boolean isLockScheduleUsePMI(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockScheduleUsePMIImpl(callbackID);
    }
        
    private native boolean isLockScheduleUsePMIImpl(@Nullable String callbackID);
        
    public boolean isLockWaitingRoom(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isLockWaitingRoomImpl(callbackID);
    }
        
    private native boolean isLockWaitingRoomImpl(@Nullable String callbackID);
        
    /**
     * Same gate-then-forward shape, returning false before initialization.
     */
    public boolean isNewUserForScheduleUseWebSetting(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isNewUserForScheduleUseWebSettingImpl(callbackID);
    }
        
    private native boolean isNewUserForScheduleUseWebSettingImpl(@Nullable String callbackID);
        
    public boolean isScheduleAudioBothDisabled(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isScheduleAudioBothDisabledImpl(callbackID);
    }
        
    private native boolean isScheduleAudioBothDisabledImpl(@Nullable String callbackID);
        
    /**
     * The isSupport queries below also return false before initialization, so every such
     * capability appears absent until the mainboard is ready.
     */
    public boolean isSupportAlternateHost(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportAlternateHostImpl(callbackID);
    }
        
    private native boolean isSupportAlternateHostImpl(@Nullable String callbackID);
        
    public boolean isSupportE2eeMeeting(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportE2eeMeetingImpl(callbackID);
    }
        
    private native boolean isSupportE2eeMeetingImpl(@Nullable String callbackID);
        
    public boolean isSupportFeatureRequirePassword(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportFeatureRequirePasswordImpl(callbackID);
    }
        
    private native boolean isSupportFeatureRequirePasswordImpl(@Nullable String callbackID);
        
    /**
     * Separate from getDefaultJbhPriorTime; no Java code links the two, and each has its own
     * fallback (false here, 0 there).
     */
    public boolean isSupportJbhPriorTime(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportJbhPriorTimeImpl(callbackID);
    }
        
    private native boolean isSupportJbhPriorTimeImpl(@Nullable String callbackID);
        
    public boolean isSupportOnlyAuthUsersCanJoin(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportOnlyAuthUsersCanJoinImpl(callbackID);
    }
        
    private native boolean isSupportOnlyAuthUsersCanJoinImpl(@Nullable String callbackID);
        
    public boolean isSupportRegionCustomization(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportRegionCustomizationImpl(callbackID);
    }
        
    private native boolean isSupportRegionCustomizationImpl(@Nullable String callbackID);
        
    public boolean isSupportUnmuteAll(@Nullable String callbackID) {
        if (!isInitialForMainboard()) return false;
        return isSupportUnmuteAllImpl(callbackID);
    }
        
    private native boolean isSupportUnmuteAllImpl(@Nullable String callbackID);
        
    @Nullable
    public DialinCountryForConflictItem updateDialinCountryForConflict(List<String> allPhoneNumbers, List<String> filterPhoneNumbers, int type, List<String> arr1, List<String> arr2, @Nullable String callbackID) {
        if (!isInitialForMainboard()) return null;
        // callbackID moves from last to first position, while the five other arguments keep their
        // order; the lists are passed as references, so the native side receives the caller's own
        // list objects and type is passed on without a range check.
        return updateDialinCountryForConflictImpl(callbackID, allPhoneNumbers, filterPhoneNumbers, type, arr1, arr2);
    }
        
    private native DialinCountryForConflictItem updateDialinCountryForConflictImpl(@Nullable String callbackID, List<String> allPhoneNumbers, List<String> filterPhoneNumbers, int type, List<String> arr1, List<String> arr2);
        
    /**
     * The public name differs from the native name validateMeetingPasswordImpl, and s is forwarded
     * first with callbackID second. Before initialization this returns 0, which a caller cannot
     * tell apart from a native result of 0.
     */
    public long validateMeetingP(String s, @Nullable String callbackID) {
        if (!isInitialForMainboard()) return 0;
        return validateMeetingPasswordImpl(s, callbackID);
    }
        
    /**
     * Receives the string exactly as given to validateMeetingP, with no null or length check in
     * Java.
     */
    private native long validateMeetingPasswordImpl(String s, @Nullable String callbackID);
}
