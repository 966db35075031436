// Stand-in for the native meeting engine type UISessionContext: the inner message registry under another name.
package us.zoom.proguard;

public class UISessionContext extends ConfInnerMsgRegistry {
}
