/*
 * Has no state; getType returns 0 for every instance.
 */
package us.zoom.module.data.model;

public class ZmUserStatusInfo {
    public int getType() {
        return 0;
    }
}
