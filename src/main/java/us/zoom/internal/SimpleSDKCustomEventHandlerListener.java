package us.zoom.internal;

public class SimpleSDKCustomEventHandlerListener {
}
