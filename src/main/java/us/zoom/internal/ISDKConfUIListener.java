package us.zoom.internal;

public class ISDKConfUIListener {
}
