package us.zoom.internal;

public class SimpleSDKConfUIListener {
}
