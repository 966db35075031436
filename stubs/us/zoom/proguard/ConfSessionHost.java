// Stand-in for the native meeting engine type ConfSessionHost: the inner message registry under another name.
package us.zoom.proguard;

public class ConfSessionHost extends ConfInnerMsgRegistry {
}
