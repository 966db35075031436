// Stand-in for the native meeting engine type GdprConfirmInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class GdprConfirmInfo {
    public java.lang.String getTitle() {
        return "";
    }
    public java.lang.String getMessage() {
        return "";
    }
    public java.lang.String getPrivacyUrl() {
        return "";
    }
    public java.lang.String getTermsUrl() {
        return "";
    }
}
