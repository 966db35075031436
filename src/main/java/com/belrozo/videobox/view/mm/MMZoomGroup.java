/*
 * A group record whose three flags are always false and whose name and id are always empty
 * strings; initWithZoomGroup ignores its argument and returns null.
 */
package com.belrozo.videobox.view.mm;

public class MMZoomGroup {
    public boolean isE2E() {
        return false;
    }
    public boolean isRoom() {
        return false;
    }
    public boolean isPublic() {
        return false;
    }
    public java.lang.String getGroupName() {
        return "";
    }
    public java.lang.String getGroupId() {
        return "";
    }
    public static com.belrozo.videobox.view.mm.MMZoomGroup initWithZoomGroup(com.belrozo.videobox.ptapp.mm.ZoomGroup a0) {
        return null;
    }
}
