// Stand-in for the native meeting engine type CmmConfLTTMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp;

public class CmmConfLTTMgr {
    public boolean isShowOriginalAndTranslated() {
        return false;
    }
    public java.lang.String getMeetingTranslationLanguage() {
        return "";
    }
    public java.lang.String getLanguageTextFromLangId(int a0) {
        return "";
    }
}
