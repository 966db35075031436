// Stand-in for the native meeting engine type CcMessageUIInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class CcMessageUIInfo {
    public boolean isCaptionOn() {
        return false;
    }
    public java.lang.String getMessage() {
        return "";
    }
    public boolean needAnnounce() {
        return false;
    }
    public int getTranslationStatus() {
        return 0;
    }
    public java.lang.String getSourceLanguageId() {
        return "";
    }
    public java.lang.String getTranslationLanguageId() {
        return "";
    }
    public boolean isDisplayable() {
        return false;
    }
}
