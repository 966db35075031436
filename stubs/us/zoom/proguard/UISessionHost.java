// Stand-in for the native meeting engine type UISessionHost: the UI command registry under another name.
package us.zoom.proguard;

public class UISessionHost extends ConfUICommandRegistry {
}
