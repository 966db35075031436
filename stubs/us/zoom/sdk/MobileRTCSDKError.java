// Stand-in for the SDK result codes MobileRTCSDKError; the engine's error codes are counted on from SDKERR_OTHER_ERROR.
package us.zoom.sdk;

public enum MobileRTCSDKError {
    SDKERR_SUCCESS,
    SDKERR_WRONG_USEAGE,
    SDKERR_INVALID_PARAMETER,
    SDKERR_UNINITIALIZE,
    SDKERR_OTHER_ERROR
}
