/*
 * Immutable holder for one disclaimer's language, title, description and link, set once through
 * the constructor and read back only through getters; no setters exist and nothing is validated,
 * so null arguments are stored and returned as they are.
 */
package us.zoom.sdk;

public class DisclaimerInfo {
    private String mLanguage;
    private String mTitle;
    private String mDescription;
    private String mLinkUrl;
    private String mLinkText;

    public DisclaimerInfo(String language, String title, String description, String linkUrl,
            String linkText) {
        this.mLanguage = language;
        this.mTitle = title;
        this.mDescription = description;
        this.mLinkUrl = linkUrl;
        this.mLinkText = linkText;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getLinkText() {
        return mLinkText;
    }

    @Override
    public String toString() {
        return "DisclaimerInfo{" +
                "mLanguage='" + mLanguage + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mLinkUrl='" + mLinkUrl + '\'' +
                ", mLinkText='" + mLinkText + '\'' +
                '}';
    }
}
