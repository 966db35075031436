// Stand-in for the meeting engine type AnnounceTextInfo: a text for the screen reader to announce (a kind and a string id).
package us.zoom.proguard;

public class AnnounceTextInfo {
    private final int type;
    private final int textRes;

    public AnnounceTextInfo(int type, int textRes) {
        this.type = type;
        this.textRes = textRes;
    }
    public AnnounceTextInfo() {
        this(0, 0);
    }
    public int getType() {
        return type;
    }
    public int getTextRes() {
        return textRes;
    }
}
