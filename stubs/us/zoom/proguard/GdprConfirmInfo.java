// Stand-in for the native meeting engine type GdprConfirmInfo: the members the module calls, answering as an engine with nothing loaded.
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
