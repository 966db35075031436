// Stand-in for the native meeting engine type CcMessageUIInfo: the members the module calls, answering as an engine with nothing loaded.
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
    public int getSourceLanguageId() {
        return 0;
    }
    public int getTranslationLanguageId() {
        return 0;
    }
    public boolean isDisplayable() {
        return false;
    }
}
