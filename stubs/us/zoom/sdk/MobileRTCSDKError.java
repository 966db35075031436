// Stand-in for the native meeting engine type MobileRTCSDKError: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class MobileRTCSDKError {
    public static us.zoom.sdk.MobileRTCSDKError SDKERR_SUCCESS;
    public static us.zoom.sdk.MobileRTCSDKError SDKERR_WRONG_USEAGE;
    public static us.zoom.sdk.MobileRTCSDKError SDKERR_UNINITIALIZE;
    public static us.zoom.sdk.MobileRTCSDKError SDKERR_INVALID_PARAMETER;
    public static us.zoom.sdk.MobileRTCSDKError SDKERR_OTHER_ERROR;
    public static java.lang.Object values() {
        return null;
    }
    public int ordinal() {
        return 0;
    }
}
