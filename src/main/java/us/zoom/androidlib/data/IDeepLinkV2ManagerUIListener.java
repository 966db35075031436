package us.zoom.androidlib.data;

public class IDeepLinkV2ManagerUIListener {
}
