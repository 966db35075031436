// Stand-in for the native meeting engine type UICommandDispatcher: the UI command registry under another name.
package us.zoom.proguard;

public class UICommandDispatcher extends ConfUICommandRegistry {
}
