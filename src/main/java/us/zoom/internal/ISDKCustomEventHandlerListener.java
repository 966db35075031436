package us.zoom.internal;

public class ISDKCustomEventHandlerListener {
}
