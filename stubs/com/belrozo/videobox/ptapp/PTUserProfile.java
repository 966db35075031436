// Stand-in for the native meeting engine type PTUserProfile: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
    public java.lang.String getUserName() {
        return "";
    }
    public boolean isEnableZoomCalendar() {
        return false;
    }
    public boolean hasCalendarAccountConfigured() {
        return false;
    }
    public java.lang.String getEmail() {
        return "";
    }
    public com.belrozo.videobox.ptapp.PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
        return null;
    }
}
