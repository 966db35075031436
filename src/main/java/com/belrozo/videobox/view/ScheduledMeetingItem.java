/*
 * Serializable holder for a scheduled meeting's number, topic and schedule-screen options, each
 * with a getter and setter. The time, repeat and type getters, isRecurring and getRealStartTime
 * return a fixed 0 or false, the two setm setters discard their values, and the static from
 * factories return null. List setters copy their argument into a new ArrayList, while list getters
 * return the stored list itself, so changing a returned list changes the item.
 */
package com.belrozo.videobox.view;

public class ScheduledMeetingItem implements java.io.Serializable {
    public long getRepeatEndTime() {
        return 0;
    }
    public long getStartTime() {
        return 0;
    }
    public int getRepeatType() {
        return 0;
    }
    public boolean isDisablePMIMeeting() {
        return false;
    }
    public int getExtendMeetingType() {
        return 0;
    }
    // The number the engine gave the meeting when it was scheduled; 0 before.
    private long meetingNo;
    public long getMeetingNo() {
        return meetingNo;
    }
    public void setMeetingNo(long meetingNo) {
        this.meetingNo = meetingNo;
    }
    private java.lang.String topic = "";
    public java.lang.String getTopic() {
        return topic;
    }
    public void setTopic(java.lang.String topic) {
        // Null becomes an empty string here, so getTopic never returns null.
        this.topic = topic == null ? "" : topic;
    }
    // The options chosen on the schedule screen's pickers.
    private java.lang.String timeZoneId = java.util.TimeZone.getDefault().getID();
    /**
     * Starts at 0 and changes only together with dialInCountries, through setAudio.
     */
    private int audioType;
    /**
     * Every list field starts empty, and each list setter copies its argument with new ArrayList,
     * which throws NullPointerException on a null list, so list getters never return null.
     */
    private java.util.ArrayList<String> dialInCountries = new java.util.ArrayList<>();
    private boolean e2eEncryption;
    private java.util.ArrayList<String> dataRegions = new java.util.ArrayList<>();
    /**
     * Starts at -1, not 0 like the other int fields, and changes only together with the country
     * list, through setJoinRegions.
     */
    private int joinRegionsType = -1;
    private java.util.ArrayList<String> joinRegionsCountries = new java.util.ArrayList<>();
    private java.lang.String templateName = "";
    /**
     * Keyed by field name; HashMap accepts null keys and values here.
     */
    private java.util.HashMap<String, String> trackingValues = new java.util.HashMap<>();
    /**
     * jbhEnabled and jbhTime start as false and 0 and are set only together, by setJbh.
     */
    private boolean jbhEnabled;
    private int jbhTime;
    /**
     * The three auth strings start empty; setAuth replaces all three at once and stores nulls as
     * given.
     */
    private java.lang.String authId = "";
    private java.lang.String authName = "";
    private java.lang.String authDomain = "";
    private java.util.ArrayList<String> alternativeHosts = new java.util.ArrayList<>();
    /**
     * Holds the device's default zone ID, read when the item was created, for example
     * "America/New_York"; setTimeZoneId stores any value unchecked.
     */
    public java.lang.String getTimeZoneId() {
        return timeZoneId;
    }
    public void setTimeZoneId(java.lang.String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
    public int getAudioType() {
        return audioType;
    }
    public java.util.ArrayList<String> getDialInCountries() {
        return dialInCountries;
    }
    public void setAudio(int audioType, java.util.List<String> dialInCountries) {
        this.audioType = audioType;
        // Copying keeps the item apart from the caller's list: if the passed list holds two
        // countries and is cleared afterwards, this item still holds both.
        this.dialInCountries = new java.util.ArrayList<>(dialInCountries);
    }
    public boolean isE2eEncryption() {
        return e2eEncryption;
    }
    public void setE2eEncryption(boolean e2eEncryption) {
        this.e2eEncryption = e2eEncryption;
    }
    public java.util.ArrayList<String> getDataRegions() {
        return dataRegions;
    }
    public void setDataRegions(java.util.List<String> dataRegions) {
        this.dataRegions = new java.util.ArrayList<>(dataRegions);
    }
    public int getJoinRegionsType() {
        return joinRegionsType;
    }
    public java.util.ArrayList<String> getJoinRegionsCountries() {
        return joinRegionsCountries;
    }
    public void setJoinRegions(int type, java.util.List<String> countries) {
        joinRegionsType = type;
        joinRegionsCountries = new java.util.ArrayList<>(countries);
    }
    public java.lang.String getTemplateName() {
        return templateName;
    }
    public void setTemplateName(java.lang.String templateName) {
        // Unlike setTopic, this stores null as given, so getTemplateName can return null.
        this.templateName = templateName;
    }
    public java.lang.String getTrackingValue(java.lang.String field) {
        java.lang.String value = trackingValues.get(field);
        // get returns null both for a missing field and for one stored with a null value, and both
        // read back as an empty string; for example, setTrackingValue("dept", null) then
        // getTrackingValue("dept") gives "".
        return value == null ? "" : value;
    }
    public void setTrackingValue(java.lang.String field, java.lang.String value) {
        trackingValues.put(field, value);
    }
    public boolean isJbhEnabled() {
        return jbhEnabled;
    }
    public int getJbhTime() {
        return jbhTime;
    }
    public void setJbh(boolean enabled, int time) {
        jbhEnabled = enabled;
        jbhTime = time;
    }
    public java.lang.String getAuthId() {
        return authId;
    }
    public java.lang.String getAuthName() {
        return authName;
    }
    public java.lang.String getAuthDomain() {
        return authDomain;
    }
    public void setAuth(java.lang.String id, java.lang.String name, java.lang.String domain) {
        authId = id;
        authName = name;
        authDomain = domain;
    }
    public java.util.ArrayList<String> getAlternativeHosts() {
        return alternativeHosts;
    }
    public void setAlternativeHosts(java.util.List<String> alternativeHosts) {
        this.alternativeHosts = new java.util.ArrayList<>(alternativeHosts);
    }
    public boolean isRecurring() {
        return false;
    }
    public void setmIsRecCopy(boolean a0) {
    }
    public void setmRecCopyStartTime(long a0) {
    }
    public long getRealStartTime() {
        return 0;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromMeetingItem(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
        return null;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromMeetingInfo(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto a0) {
        return null;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromGoogCalendarEventForNotZoomMeeting(com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent a0) {
        return null;
    }
    public static com.belrozo.videobox.view.ScheduledMeetingItem fromGoogCalendarEvent(com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent a0, boolean a1) {
        return null;
    }
}
